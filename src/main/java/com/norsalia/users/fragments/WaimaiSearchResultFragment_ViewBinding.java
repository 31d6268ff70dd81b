/*
 * Looks up thirteen views in the fragment's inflated layout and stores them in the fragment's
 * fields, then clears those fields again on unbind. The constructor does every lookup at once and
 * throws on the first view that is missing or has another type. Unbind nulls each field and then
 * drops the target, so a second call is rejected instead of running twice.
 */
package com.norsalia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;
import com.norsalia.users.ui.DefineErrorLayout;

public class WaimaiSearchResultFragment_ViewBinding<T extends WaimaiSearchResultFragment> implements Unbinder {
    /**
     * Held so unbind reaches the same fragment that was bound; null after unbind marks the
     * bindings as cleared.
     */
    protected T target;

    /**
     * Must run on the main thread with source as the root view to search; nothing is cached, so
     * each construction repeats all thirteen lookups.
     */
    @UiThread
    public WaimaiSearchResultFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text is used only in the exception message when the id is absent or the view
        // is not a DefineErrorLayout.
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
        target.searchResultLl = Utils.findRequiredViewAsType(source, R.id.search_result_ll, "field 'searchResultLl'", LinearLayout.class);
        target.filterZhpxTv = Utils.findRequiredViewAsType(source, R.id.filter_zhpx_tv, "field 'filterZhpxTv'", TextView.class);
        target.pxIv = Utils.findRequiredViewAsType(source, R.id.px_iv, "field 'pxIv'", ImageView.class);
        target.filterXlzgTv = Utils.findRequiredViewAsType(source, R.id.filter_xlzg_tv, "field 'filterXlzgTv'", TextView.class);
        target.filterZlzjTv = Utils.findRequiredViewAsType(source, R.id.filter_zlzj_tv, "field 'filterZlzjTv'", TextView.class);
        target.filterListZhpxTv = Utils.findRequiredViewAsType(source, R.id.filter_list_zhpx_tv, "field 'filterListZhpxTv'", TextView.class);
        target.filterListPfzgTv = Utils.findRequiredViewAsType(source, R.id.filter_list_pfzg_tv, "field 'filterListPfzgTv'", TextView.class);
        target.filterListQsjzdTv = Utils.findRequiredViewAsType(source, R.id.filter_list_qsjzd_tv, "field 'filterListQsjzdTv'", TextView.class);
        target.filterListPsfzdTv = Utils.findRequiredViewAsType(source, R.id.filter_list_psfzd_tv, "field 'filterListPsfzdTv'", TextView.class);
        target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
        target.filterListLl = Utils.findRequiredViewAsType(source, R.id.filter_list_ll, "field 'filterListLl'", LinearLayout.class);
        target.filterLl = Utils.findRequiredViewAsType(source, R.id.filter_ll, "field 'filterLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, which would otherwise silently null fields a second
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field lets the views be collected after the fragment's view is gone; the
        // fragment must not touch these fields afterwards.
        target.errorLayout = null;
        target.searchResultLl = null;
        target.filterZhpxTv = null;
        target.pxIv = null;
        target.filterXlzgTv = null;
        target.filterZlzjTv = null;
        target.filterListZhpxTv = null;
        target.filterListPfzgTv = null;
        target.filterListQsjzdTv = null;
        target.filterListPsfzdTv = null;
        target.menuLayout = null;
        target.filterListLl = null;
        target.filterLl = null;

        // Cleared last, after the fields, so a later call hits the guard above.
        this.target = null;
    }
}
