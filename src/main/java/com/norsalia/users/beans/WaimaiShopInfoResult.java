/*
 * Decoded answer of the shop info call, carrying the result code and text from its superclass and
 * one ShopInfoBean. The online and in-shop activity lists share one item type, DiscountIconBean.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * The answer of the shop info call: name, announcement, whether it is closed and its activities online
 * and in the shop.
 */
public class WaimaiShopInfoResult extends ResultBean {
    /**
     * Null until setResult is called.
     */
    private ShopInfoBean result;

    public ShopInfoBean getResult() {
        return result;
    }

    public void setResult(ShopInfoBean result) {
        this.result = result;
    }

    public static class ShopInfoBean {
        private String shopName;
        private String announcement;
        /**
         * A primitive, so a shop reads as open (false) unless setClosed(true) is called.
         */
        private boolean closed;
        /**
         * Both lists are null until set and are returned as the stored references, not copies.
         */
        private List<DiscountIconBean> onlineList;
        private List<DiscountIconBean> offlineList;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        public boolean isClosed() {
            return closed;
        }

        public void setClosed(boolean closed) {
            this.closed = closed;
        }

        public List<DiscountIconBean> getOnlineList() {
            return onlineList;
        }

        public void setOnlineList(List<DiscountIconBean> onlineList) {
            this.onlineList = onlineList;
        }

        public List<DiscountIconBean> getOfflineList() {
            return offlineList;
        }

        public void setOfflineList(List<DiscountIconBean> offlineList) {
            this.offlineList = offlineList;
        }
    }

    /**
     * An activity of the shop: its icon and text.
     */
    public static class DiscountIconBean {
        /**
         * Icon and text are kept as given, and nothing here checks either, so an item can carry
         * one without the other.
         */
        private String icon;
        private String content;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
