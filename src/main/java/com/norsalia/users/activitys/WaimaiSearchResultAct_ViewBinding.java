/*
 * Binds WaimaiSearchResultAct's back icon, search field, search button and content container to
 * its fields by id, and clears those four fields in unbind. Every lookup is required, so a missing
 * id fails while binding rather than leaving the field null. A second unbind throws
 * IllegalStateException, because the first one nulls target.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;
import com.norsalia.users.ui.ClearEditText;

public class WaimaiSearchResultAct_ViewBinding<T extends WaimaiSearchResultAct> implements Unbinder {
    protected T target;

    @UiThread
    public WaimaiSearchResultAct_ViewBinding(T target, View source) {
        this.target = target;

        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText.class);
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
        target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backIv = null;
        target.searchEt = null;
        target.searchTv = null;
        target.contentLl = null;

        // From here on the activity is no longer referenced and the binding counts as cleared.
        this.target = null;
    }
}
