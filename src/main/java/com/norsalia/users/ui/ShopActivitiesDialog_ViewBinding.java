/*
 * Looks up the five views of ShopActivitiesDialog by id and assigns them to its fields, throwing
 * on a view that is missing or has another type. Unbind nulls them and clears the target, so a
 * second unbind throws. Each RecyclerView and its enclosing layout are bound separately because
 * the dialog hides the layout as a whole when its list is empty.
 */
package com.norsalia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class ShopActivitiesDialog_ViewBinding<T extends ShopActivitiesDialog> implements Unbinder {
    protected T target;

    /**
     * Must run on the main thread; source is the view searched, and every lookup happens here at
     * once.
     */
    @UiThread
    public ShopActivitiesDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.onlineActivitiesRv = Utils.findRequiredViewAsType(source, R.id.onlineActivitiesRv, "field 'onlineActivitiesRv'", RecyclerView.class);
        target.onlineActivitiesLayout = Utils.findRequiredViewAsType(source, R.id.onlineActivitiesLayout, "field 'onlineActivitiesLayout'", LinearLayout.class);
        target.offlineActivitiesRv = Utils.findRequiredViewAsType(source, R.id.offlineActivitiesRv, "field 'offlineActivitiesRv'", RecyclerView.class);
        target.offlineActivitiesLayout = Utils.findRequiredViewAsType(source, R.id.offlineActivitiesLayout, "field 'offlineActivitiesLayout'", LinearLayout.class);
        target.closeDialogIv = Utils.findRequiredViewAsType(source, R.id.closeDialogIv, "field 'closeDialogIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran, so a repeat call fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the dialog must not touch these fields, or it will hit a
        // NullPointerException.
        target.onlineActivitiesRv = null;
        target.onlineActivitiesLayout = null;
        target.offlineActivitiesRv = null;
        target.offlineActivitiesLayout = null;
        target.closeDialogIv = null;

        // Cleared last so the guard above catches any later call.
        this.target = null;
    }
}
