package com.norsalia.users.fragments;

import com.norsalia.users.base.BaseFragment;

/**
 * Base of a shop's goods list: knows where the shop's cart is on the screen (window location), which the
 * goods dialogs are handed.
 */
public abstract class WGoodsFragment extends BaseFragment {

    /**
     * x then y; both are 0 until set.
     */
    protected int[] shopCartPosition = new int[2];
}
