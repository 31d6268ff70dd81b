/*
 * Assigns ShopAnnounceDialog's text view and close icon from its layout and clears them on unbind.
 * The dialog installs its own close listener, so no listener or clickable view is tracked here,
 * unlike bindings that route clicks.
 */
package com.norsalia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class ShopAnnounceDialog_ViewBinding<T extends ShopAnnounceDialog> implements Unbinder {
    protected T target;

    /**
     * Must run on the main thread; throws if either id is absent or its view has another type.
     */
    @UiThread
    public ShopAnnounceDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.announceContentTv = Utils.findRequiredViewAsType(source, R.id.announceContentTv, "field 'announceContentTv'", TextView.class);
        target.closeAnnounceDialogIv = Utils.findRequiredViewAsType(source, R.id.closeAnnounceDialogIv, "field 'closeAnnounceDialogIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind, since the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.announceContentTv = null;
        target.closeAnnounceDialogIv = null;

        // Dropping the target releases the dialog and marks the bindings as cleared.
        this.target = null;
    }
}
