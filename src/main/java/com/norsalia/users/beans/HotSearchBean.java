/*
 * Pairs a type with a search key; both are set once in the constructor and only read after that.
 */
package com.norsalia.users.beans;

public class HotSearchBean {
    private String type;
    private String hotSearchKey;

    public HotSearchBean(String type, String hotSearchKey) {
        this.type = type;
        this.hotSearchKey = hotSearchKey;
    }

    public String getType() {
        return type;
    }

    public String getHotSearchKey() {
        return hotSearchKey;
    }
}
