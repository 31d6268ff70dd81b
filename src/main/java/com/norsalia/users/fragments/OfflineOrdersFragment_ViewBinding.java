/*
 * Looks up the fragment's list and refresh views in the inflated view, stores them in the
 * fragment's package-visible fields, and clears them again on unbind. The constructor must run
 * before the fragment touches either view, and unbind can run only once because a second call
 * throws.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norsalia.users.R;

public class OfflineOrdersFragment_ViewBinding<T extends OfflineOrdersFragment>implements Unbinder {
    protected T target;

    @UiThread
    public OfflineOrdersFragment_ViewBinding(T target, View source) {
        this.target = target;
        // The quoted field name is used in the error raised when the id is missing or the view has
        // another type.
        target.offlineOrderRv = Utils.findRequiredViewAsType(source,R.id.offline_order_rv, "field 'offlineOrderRv'",RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source,R.id.refresh_view, "field 'refreshView'",SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if(target ==null)throw new IllegalStateException("Bindings already cleared.");
        target.offlineOrderRv = null;
        target.refreshView = null;

        // Dropping the target is what lets the check above detect a repeated unbind.
        this.target = null;
    }
}
