/*
 * Binds the views of the wallet recharge screen to fields on a WalletRechargeAct and clears them
 * again. The constructor finds each view by id under source and casts it to its widget type.
 * unbind() nulls those fields and forgets the target, so it can run only once per binding.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class WalletRechargeAct_ViewBinding<T extends WalletRechargeAct> implements Unbinder {
  protected T target;

  @UiThread
  public WalletRechargeAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or the view has a different type.
    // The quoted field name is used only in that error message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.back_Tv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back_Tv'", TextView.class);
    target.title_Tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_Tv'", TextView.class);
    target.right_Tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_Tv'", TextView.class);
    target.Btn_recharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'Btn_recharge'", Button.class);
    target.Ed_card = Utils.findRequiredViewAsType(source, R.id.ed_card, "field 'Ed_card'", EditText.class);
    target.Ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'Ed_password'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() reaches this with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.back_Tv = null;
    target.title_Tv = null;
    target.right_Tv = null;
    target.Btn_recharge = null;
    target.Ed_card = null;
    target.Ed_password = null;

    // Dropping the target reference is what makes a repeated unbind detectable by the check above.
    this.target = null;
  }
}
