/*
 * Adds a page of offline orders to the status fields inherited from ResultBean.
 */
package com.norsalia.users.beans;

import java.util.List;

public class OfflineOrderListResult extends ResultBean {
    private List<OfflineOrderBean> result;

    public List<OfflineOrderBean> getResult() {
        return result;
    }

    public void setResult(List<OfflineOrderBean> result) {
        this.result = result;
    }
}
