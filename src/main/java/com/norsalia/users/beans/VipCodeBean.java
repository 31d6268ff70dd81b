/*
 * Wraps a card reply: the status fields come from the package-level ResultBean, while result holds
 * the nested ResultBean with a card number, card name and return value, all as text.
 */
package com.norsalia.users.beans;

public class VipCodeBean extends com.norsalia.users.beans.ResultBean {

    /**
     * Inside this class, the simple name ResultBean means the nested class below, so this field
     * holds card details rather than another status wrapper.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String strCard;
        private String strCardName;
        private String strRetValue;

        public String getStrCard() {
            return strCard;
        }

        public void setStrCard(String strCard) {
            this.strCard = strCard;
        }

        public String getStrCardName() {
            return strCardName;
        }

        public void setStrCardName(String strCardName) {
            this.strCardName = strCardName;
        }

        public String getStrRetValue() {
            return strRetValue;
        }

        public void setStrRetValue(String strRetValue) {
            this.strRetValue = strRetValue;
        }
    }
}
