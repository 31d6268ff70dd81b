package com.norsalia.users.beans;

import java.util.List;

/**
 * Response body for a 外卖 shop search: one page of the shops matching the key, in the asked order.
 */
public class WaimaiSearchShopBean {

    public String resultcode;
    public String resultdesc;
    public Result result;

    public static class Result {
        public List<Shop> list;

        /**
         * One shop; sales are this month's orders, distance is in metres.
         */
        public static class Shop {
            public String shopId;
            public String shopName;
            public String logo;
            public String score;
            /**
             * sales and distance are ints and read 0 until set; prices and score stay text.
             */
            public int sales;
            public String startPrice;
            public String deliveryFee;
            public int distance;
        }
    }
}
