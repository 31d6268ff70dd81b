package com.norsalia.users.beans;

/**
 * The result code and description that every answer carries; "0" is success.
 */
public class ResultBean {
    private String resultcode;
    private String resultdesc;

    /**
     * Compare as "0".equals(getResultcode()), which also copes with a null code.
     */
    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }
}
