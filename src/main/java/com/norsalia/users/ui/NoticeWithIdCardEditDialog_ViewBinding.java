/*
 * Binds the five view fields of NoticeWithIdCardEditDialog and routes clicks on the cancel and
 * confirm views to the dialog's onViewClicked. It keeps both clickable views so that unbind can
 * remove their listeners after nulling the fields. Once the target is cleared, a second unbind
 * throws.
 */
package com.norsalia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class NoticeWithIdCardEditDialog_ViewBinding<T extends NoticeWithIdCardEditDialog> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listeners; the dialog's own fields are nulled
     * first.
     */
    private View cancelTvView;
    private View sureTvView;

    @UiThread
    public NoticeWithIdCardEditDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.dialogTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'dialogTitleTv'", TextView.class);
        View view;
        // Looked up as a plain View first because the same view is needed both as the field and as
        // the listener host; the description names both for the error message.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
        target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        cancelTvView = view;
        // The debouncing listener drops a second click that arrives before the main thread has run
        // its posted reset, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
        target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
        sureTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.dialogBtnFg = Utils.findRequiredViewAsType(source, R.id.dialog_btn_fg, "field 'dialogBtnFg'", ImageView.class);
        target.dialogContentEt = Utils.findRequiredViewAsType(source, R.id.dialog_content_et, "field 'dialogContentEt'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than dereferencing the already nulled views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dialogTitleTv = null;
        target.cancelTv = null;
        target.sureTv = null;
        target.dialogBtnFg = null;
        target.dialogContentEt = null;

        // Removing the listeners breaks the link from each view back to the dialog through the
        // anonymous listener.
        cancelTvView.setOnClickListener(null);
        cancelTvView = null;
        sureTvView.setOnClickListener(null);
        sureTvView = null;

        this.target = null;
    }
}
