/*
 * Adds only one nested result, holding the list, to the result code and text of its superclass.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * Answer of the VIP privileges query: the privileges under result.list.
 */
public class VipExclusiveResultBean extends ResultBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private List<VipExclusiveBean> list;

        /**
         * Null until setList is called; returns the stored list itself.
         */
        public List<VipExclusiveBean> getList() {
            return list;
        }

        public void setList(List<VipExclusiveBean> list) {
            this.list = list;
        }
    }
}
