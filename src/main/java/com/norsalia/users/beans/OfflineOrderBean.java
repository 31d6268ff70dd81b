/*
 * Holds one offline sale as plain text fields with getters and setters, and can be serialized
 * because every field is a String. Numbers such as quantity, amount and score stay strings, so
 * callers print them as received without parsing. JSON parsing fills it through
 * OfflineOrderListResult, and the offline order list row reads the store name, date, item name,
 * quantity, amount and order type.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

public class OfflineOrderBean implements Serializable {

    /**
     * Shown as the shop name at the top of each order row.
     */
    private String strStoreName;
    /**
     * Kept as text and shown exactly as received, with no date parsing.
     */
    private String dtSaleDate;
    /**
     * The row appends a fixed suffix meaning "and other goods", since one sale may hold several
     * items.
     */
    private String strName;
    /**
     * The row places it inside a fixed phrase meaning "N items in total".
     */
    private String decQtty;
    /**
     * The row prints it after a currency sign, so "12.50" shows as "￥12.50".
     */
    private String decAmount;
    /**
     * The list row calls equals on this value to decide whether to show the return marker, so it
     * must be set for every order that is shown.
     */
    private String orderType;
    private String strStoreId;
    private String strComputerId;
    private String strCashier;
    private String strID;
    private String strCardNo;
    private String decScore;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getStrStoreId() {
        return strStoreId;
    }

    public void setStrStoreId(String strStoreId) {
        this.strStoreId = strStoreId;
    }

    public String getStrStoreName() {
        return strStoreName;
    }

    public void setStrStoreName(String strStoreName) {
        this.strStoreName = strStoreName;
    }

    public String getStrComputerId() {
        return strComputerId;
    }

    public void setStrComputerId(String strComputerId) {
        this.strComputerId = strComputerId;
    }

    public String getStrCashier() {
        return strCashier;
    }

    public void setStrCashier(String strCashier) {
        this.strCashier = strCashier;
    }

    public String getStrID() {
        return strID;
    }

    public void setStrID(String strID) {
        this.strID = strID;
    }

    public String getDtSaleDate() {
        return dtSaleDate;
    }

    public void setDtSaleDate(String dtSaleDate) {
        this.dtSaleDate = dtSaleDate;
    }

    public String getStrCardNo() {
        return strCardNo;
    }

    public void setStrCardNo(String strCardNo) {
        this.strCardNo = strCardNo;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getDecQtty() {
        return decQtty;
    }

    public void setDecQtty(String decQtty) {
        this.decQtty = decQtty;
    }

    public String getDecAmount() {
        return decAmount;
    }

    public void setDecAmount(String decAmount) {
        this.decAmount = decAmount;
    }

    public String getDecScore() {
        return decScore;
    }

    public void setDecScore(String decScore) {
        this.decScore = decScore;
    }
}
