/*
 * Holds one entry with a title, content text and a sort value, each a string with plain accessors.
 */
package com.norsalia.users.beans;

//vip专享选项的实体类
public class VipExclusiveBean {
    private String title;
    private String vipContent;
    /**
     * Because this is stored as text, ordering by it needs the caller to parse it first; string
     * order puts "10" before "9".
     */
    private String sort;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVipContent() {
        return vipContent;
    }

    public void setVipContent(String vipContent) {
        this.vipContent = vipContent;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
