package com.norsalia.users.beans;

import java.util.List;

/**
 * The result of goods/sh_queryGoodsList1: one page of a type's goods.
 */
public class QueryMarketGoodsInType {
    /**
     * One page only; null until set.
     */
    private List<WGoodsBean> list;

    public List<WGoodsBean> getList() {
        return list;
    }

    public void setList(List<WGoodsBean> list) {
        this.list = list;
    }
}
