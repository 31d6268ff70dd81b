/*
 * Carries one goods item as decoded from the goods list answers and as the list screen displays
 * it. Apart from two screen-side values, every field is a plain property with a getter and setter
 * and no logic. QueryGoodsDetailResult.GoodsDetailBean extends this class, so a detail answer
 * fills these same fields plus its specs.
 */
package com.norsalia.users.beans;

import android.text.SpannableString;

/**
 * A goods of a shop's type as the goods list shows it; count (in the cart) and spanPrice (the styled
 * price) are kept on the bean by the list.
 */
public class WGoodsBean {
    private String goodsId;
    private String shopId;
    private String typeId;
    /**
     * Kept apart from typeId; the two are set independently, and nothing here keeps them in step.
     */
    private String originalTypeId;
    private String name;
    private String picture;
    private String description;
    private String unit;
    /**
     * Prices, discount amount, limit, box price, sales and rate are all Strings as received, so
     * any arithmetic on them needs parsing first, and empty or null values pass through.
     */
    private String price;
    private String discountPrice;
    private String discountAmount;
    private String limitedNumber;
    private String boxPrice;
    private String saleNum;
    private String rate;
    /**
     * Plain ints, so both read 0 when never set.
     */
    private int isMultiSpec;
    private int isShow;
    /**
     * Starts at 0 and changes only through setCount; nothing here ties it to the cart's own count,
     * so whoever changes the cart must update this value as well.
     */
    private int count;
    /**
     * Null until setSpanPrice is called. It is not rebuilt when price or discountPrice change
     * later, so after a setter call on those it stays as it was until it is set again.
     */
    private SpannableString spanPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getOriginalTypeId() {
        return originalTypeId;
    }

    public void setOriginalTypeId(String originalTypeId) {
        this.originalTypeId = originalTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getLimitedNumber() {
        return limitedNumber;
    }

    public void setLimitedNumber(String limitedNumber) {
        this.limitedNumber = limitedNumber;
    }

    public String getBoxPrice() {
        return boxPrice;
    }

    public void setBoxPrice(String boxPrice) {
        this.boxPrice = boxPrice;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getIsMultiSpec() {
        return isMultiSpec;
    }

    public void setIsMultiSpec(int isMultiSpec) {
        this.isMultiSpec = isMultiSpec;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getCount() {
        return count;
    }

    /**
     * Any int is accepted, negatives included; ShopCarUtils.minusOne is the helper shown that
     * keeps a count from dropping below 0.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public SpannableString getSpanPrice() {
        return spanPrice;
    }

    public void setSpanPrice(SpannableString spanPrice) {
        this.spanPrice = spanPrice;
    }
}
