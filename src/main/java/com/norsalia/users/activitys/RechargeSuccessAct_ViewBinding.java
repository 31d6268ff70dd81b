/*
 * Binds RechargeSuccessAct's seven annotated view fields by id from the source view and clears
 * them on unbind. Construction fails if any id is missing or has an unexpected class; unbind may
 * run once, after which target is null and any further call throws.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class RechargeSuccessAct_ViewBinding<T extends RechargeSuccessAct> implements Unbinder {
    protected T target;

    @UiThread
    public RechargeSuccessAct_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup names its field in the quoted string, which appears in the error when that
        // view cannot be bound.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.back_Tv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back_Tv'", TextView.class);
        target.title_Tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_Tv'", TextView.class);
        target.right_Tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_Tv'", TextView.class);
        target.Tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'Tv_card'", TextView.class);
        target.Tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'Tv_price'", TextView.class);
        target.Btn_finish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'Btn_finish'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throwing here marks a repeated unbind, since the last step below nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backIv = null;
        target.back_Tv = null;
        target.title_Tv = null;
        target.right_Tv = null;
        target.Tv_card = null;
        target.Tv_price = null;
        target.Btn_finish = null;
        
        // Clearing the reference last keeps the fields above reachable for nulling and makes the
        // next call fail the check.
        this.target = null;
    }
}
