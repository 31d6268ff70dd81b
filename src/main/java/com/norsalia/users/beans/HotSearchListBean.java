package com.norsalia.users.beans;

import java.util.List;

/**
 * Response body for the hot search words of one type (1 外卖, 2 团购), most searched first.
 */
public class HotSearchListBean {

    /**
     * The same fields as ResultBean, but this is not a ResultBean.
     */
    public String resultcode;
    public String resultdesc;
    public Result result;

    public static class Result {
        public List<String> list;
    }
}
