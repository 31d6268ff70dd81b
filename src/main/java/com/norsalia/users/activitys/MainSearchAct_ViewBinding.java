/*
 * Binds MainSearchAct's back icon, search field, search button, tab strip and pager to its fields
 * by id when constructed, and clears the same fields in unbind. Every lookup is required, so a
 * layout missing one of these ids fails while binding instead of leaving a null field. Only one
 * unbind is allowed; target is nulled at its end, so a second call throws IllegalStateException.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;
import com.norsalia.users.ui.ClearEditText;

public class MainSearchAct_ViewBinding<T extends MainSearchAct> implements Unbinder {
    protected T target;

    @UiThread
    public MainSearchAct_ViewBinding(T target, View source) {
        this.target = target;

        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText.class);
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backIv = null;
        target.searchEt = null;
        target.searchTv = null;
        target.tabs = null;
        target.vp = null;

        // Dropping the reference lets the activity be collected and marks this binding as cleared.
        this.target = null;
    }
}
