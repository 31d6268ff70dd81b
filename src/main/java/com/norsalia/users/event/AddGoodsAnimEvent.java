package com.norsalia.users.event;

/**
 * A goods was added from a view at this window location (where a fly-to-cart animation starts).
 */
public class AddGoodsAnimEvent {
    /**
     * Kept as passed, not copied, so a later change to the caller's array shows here too.
     */
    public final int[] location;

    public AddGoodsAnimEvent(int[] location) {
        this.location = location;
    }
}
