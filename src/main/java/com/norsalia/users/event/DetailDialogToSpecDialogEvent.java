/*
 * Carries a goods detail and its cart index wrapper from the detail dialog to the spec dialog as
 * one event. Both values are set once in the constructor and are only read through the getters.
 */
package com.norsalia.users.event;

import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.QueryGoodsDetailResult;

/**
 * The goods detail dialog hands a multi-spec goods over to the spec dialog.
 */
public class DetailDialogToSpecDialogEvent {
    private final QueryGoodsDetailResult.GoodsDetailBean detail;
    private final ShopCar.IndexWrapper indexWrapper;

    public DetailDialogToSpecDialogEvent(QueryGoodsDetailResult.GoodsDetailBean detail, ShopCar.IndexWrapper indexWrapper) {
        this.detail = detail;
        this.indexWrapper = indexWrapper;
    }

    public QueryGoodsDetailResult.GoodsDetailBean getDetail() {
        return detail;
    }

    public ShopCar.IndexWrapper getIndexWrapper() {
        return indexWrapper;
    }
}
