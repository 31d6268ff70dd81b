package com.norsalia.users.event;

/**
 * The goods detail dialog's detail was tapped: show the goods' detail page.
 */
public class ClickGoodsDialogEvent {
    /**
     * Id of the tapped goods, the one whose detail page should open.
     */
    private final String goodsId;

    public ClickGoodsDialogEvent(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
