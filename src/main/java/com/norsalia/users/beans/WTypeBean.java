package com.norsalia.users.beans;

/**
 * A goods type of a shop; count is how many of its goods are in the cart.
 */
public class WTypeBean {
    private String typeId;
    private String name;
    /**
     * 0 until set; nothing here keeps it in step with ShopCar.
     */
    private int count;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
