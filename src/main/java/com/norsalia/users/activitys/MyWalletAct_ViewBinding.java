/*
 * Binds the six view fields MyWalletAct declares with @BindView, looking each up by id under the
 * given root, and unbind resets them to null. A missing id or a view of the wrong class throws
 * during construction, and a second unbind throws because target is already cleared.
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

public class MyWalletAct_ViewBinding<T extends MyWalletAct> implements Unbinder {
    protected T target;

    @UiThread
    public MyWalletAct_ViewBinding(T target, View source) {
        this.target = target;

        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.back_Tv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back_Tv'", TextView.class);
        target.title_Tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_Tv'", TextView.class);
        target.right_Tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_Tv'", TextView.class);
        target.Tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'Tv_price'", TextView.class);
        target.btn_Recharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btn_Recharge'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backIv = null;
        target.back_Tv = null;
        target.title_Tv = null;
        target.right_Tv = null;
        target.Tv_price = null;
        target.btn_Recharge = null;
        
        // Dropping the target is what lets the null check above reject repeated calls.
        this.target = null;
    }
}
