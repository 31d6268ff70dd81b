/*
 * Holds the decoded answer for a list of group-buy shops. The chain runs from this class, which
 * also carries the code and text of its superclass, to one result object, then its list of shops,
 * then each shop's list of cash coupons. Every member is a plain getter or setter. No method
 * checks, converts or copies anything, so callers parse values and check for null themselves.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * A page of group-buy shops, each with its cash coupons. The nested ResultBean hides the package's
 * ResultBean by name, so the superclass is written fully qualified.
 */
public class MyGroupCollectBean extends com.norsalia.users.beans.ResultBean {

    /**
     * Null until setResult is called.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static, so it is created without an outer instance; inside this outer class the simple name
     * ResultBean means this nested type.
     */
    public static class ResultBean {
        private List<ListBean> list;

        /**
         * Returns the stored list itself, not a copy, so changes made through it show in this
         * bean; it is null until setList is called.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One group-buy shop; distance (metres), average price and score stay unparsed Strings.
         */
        public static class ListBean {
            /**
             * The logo is kept as delivered, and empty or null values pass through unchanged.
             */
            private String logo;
            private String shopName;
            private String avgPrice;
            private String distince;
            private String tradingArea;
            private String specialDesc;
            /**
             * The score is kept as text, so ordering shops by it needs parsing first.
             */
            private String avgShopScore;
            /**
             * Null until setCashCouponList is called; the getter hands back this same list
             * reference.
             */
            private List<CashCouponListBean> cashCouponList;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getAvgPrice() {
                return avgPrice;
            }

            public void setAvgPrice(String avgPrice) {
                this.avgPrice = avgPrice;
            }

            public String getDistince() {
                return distince;
            }

            public void setDistince(String distince) {
                this.distince = distince;
            }

            public String getTradingArea() {
                return tradingArea;
            }

            public void setTradingArea(String tradingArea) {
                this.tradingArea = tradingArea;
            }

            public String getSpecialDesc() {
                return specialDesc;
            }

            public void setSpecialDesc(String specialDesc) {
                this.specialDesc = specialDesc;
            }

            public String getAvgShopScore() {
                return avgShopScore;
            }

            public void setAvgShopScore(String avgShopScore) {
                this.avgShopScore = avgShopScore;
            }

            public List<CashCouponListBean> getCashCouponList() {
                return cashCouponList;
            }

            /**
             * Stores the given reference; passing null clears the coupons.
             */
            public void setCashCouponList(List<CashCouponListBean> cashCouponList) {
                this.cashCouponList = cashCouponList;
            }

            /**
             * One cash coupon: its picture, price, the crossed-out old price and what it covers.
             */
            public static class CashCouponListBean {
                /**
                 * The picture reference is kept as given, and nothing here loads or validates it.
                 */
                private String icon;
                private String price;
                /**
                 * Independent of price: nothing here keeps the two consistent or compares them.
                 */
                private String oldPrice;
                /**
                 * Same field name as the shop's specialDesc, but this one belongs to the coupon.
                 */
                private String specialDesc;

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getOldPrice() {
                    return oldPrice;
                }

                public void setOldPrice(String oldPrice) {
                    this.oldPrice = oldPrice;
                }

                public String getSpecialDesc() {
                    return specialDesc;
                }

                public void setSpecialDesc(String specialDesc) {
                    this.specialDesc = specialDesc;
                }
            }
        }
    }
}
