/*
 * Binds a MarketGoodsFragment's leftRv and rightRv from the given root view when constructed.
 * unbind clears both fields and the target. unbind works once; a second call throws, because
 * target is already null by then.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

/**
 * Binds the type list and the goods list of MarketGoodsFragment.
 */
public class MarketGoodsFragment_ViewBinding<T extends MarketGoodsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MarketGoodsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The required lookup fails at bind time if the layout lacks either id.
        target.leftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'leftRv'", RecyclerView.class);
        target.rightRv = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'rightRv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.leftRv = null;
        target.rightRv = null;

        this.target = null;
    }
}
