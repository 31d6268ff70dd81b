package com.norsalia.users.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.chaychan.library.ExpandableLinearLayout;

/**
 * The coupon list of a group-buy shop row; clear() empties it for a recycled row, folded again.
 */
public class ExpandLinearLayout extends ExpandableLinearLayout {

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Folds before emptying, so a recycled row never keeps the expanded state of the shop it
     * showed before.
     */
    public void clear() {
        if (isExpanded()) {
            toggle();
        }
        removeAllViews();
    }
}
