package com.norsalia.users.beans;

import java.util.List;

/**
 * The answer of goods/queryGoodsDetail: the goods with its specs.
 */
public class QueryGoodsDetailResult extends ResultBean {
    private GoodsDetailBean result;

    public GoodsDetailBean getResult() {
        return result;
    }

    public void setResult(GoodsDetailBean result) {
        this.result = result;
    }

    /**
     * A goods as the list has it, plus its specs (empty for a goods of one spec).
     */
    public static class GoodsDetailBean extends WGoodsBean {
        /**
         * Null until set; an empty list means a goods of one spec.
         */
        private List<SpecBean> specs;

        public List<SpecBean> getSpecs() {
            return specs;
        }

        public void setSpecs(List<SpecBean> specs) {
            this.specs = specs;
        }
    }

    /**
     * One spec of a goods: its name and price.
     */
    public static class SpecBean {
        private String name;
        /**
         * Text as received; parse it before any arithmetic.
         */
        private String price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
