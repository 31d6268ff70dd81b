package com.norsalia.users.beans;

import java.util.List;

/**
 * The result of goods/queryGoodsType1: the shop's goods types.
 */
public class QueryMarketTypeList {
    /**
     * Null until set.
     */
    private List<WTypeBean> list;

    public List<WTypeBean> getList() {
        return list;
    }

    public void setList(List<WTypeBean> list) {
        this.list = list;
    }
}
