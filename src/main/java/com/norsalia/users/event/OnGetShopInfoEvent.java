package com.norsalia.users.event;

/**
 * The shop's info has come: whether the shop is closed.
 */
public class OnGetShopInfoEvent {
    /**
     * True when the shop is closed; the event carries nothing else about the shop.
     */
    private final boolean shopClosed;

    public OnGetShopInfoEvent(boolean shopClosed) {
        this.shopClosed = shopClosed;
    }

    public boolean isShopClosed() {
        return shopClosed;
    }
}
