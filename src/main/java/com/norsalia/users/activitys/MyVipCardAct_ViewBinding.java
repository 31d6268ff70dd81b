/*
 * Connects MyVipCardAct's annotated view fields to views found by id under a given root view, and
 * clears them again later. The constructor fills every field in one pass, and unbind sets the same
 * fields to null and then drops the target, so a binding can be released only once.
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

public class MyVipCardAct_ViewBinding<T extends MyVipCardAct> implements Unbinder {
    protected T target;

    @UiThread
    public MyVipCardAct_ViewBinding(T target, View source) {
        this.target = target;

        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.vipCodeTv = Utils.findRequiredViewAsType(source, R.id.vip_code_tv, "field 'vipCodeTv'", TextView.class);
        target.cardTypeTv = Utils.findRequiredViewAsType(source, R.id.card_type_tv, "field 'cardTypeTv'", TextView.class);
        target.couponEwmIv = Utils.findRequiredViewAsType(source, R.id.coupon_ewm_iv, "field 'couponEwmIv'", ImageView.class);
        target.vipInfoTv = Utils.findRequiredViewAsType(source, R.id.vip_info_tv, "field 'vipInfoTv'", TextView.class);
        target.updateTv = Utils.findRequiredViewAsType(source, R.id.update_tv, "field 'updateTv'", TextView.class);
        target.qrLayout = Utils.findRequiredViewAsType(source, R.id.qr_layout, "field 'qrLayout'", LinearLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
        target.vipCodeLayout = Utils.findRequiredViewAsType(source, R.id.vip_code_layout, "field 'vipCodeLayout'", LinearLayout.class);
        target.tipImg = Utils.findRequiredViewAsType(source, R.id.tip_img, "field 'tipImg'", ImageView.class);
        target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
        target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
        // line is declared as a plain View, so it is looked up without a type check or cast.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tip3 = Utils.findRequiredViewAsType(source, R.id.tip3, "field 'tip3'", TextView.class);
        target.tip4 = Utils.findRequiredViewAsType(source, R.id.tip4, "field 'tip4'", TextView.class);
        target.couponOneIv = Utils.findRequiredViewAsType(source, R.id.coupon_one_iv, "field 'couponOneIv'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backIv = null;
        target.rightTv = null;
        target.vipCodeTv = null;
        target.cardTypeTv = null;
        target.couponEwmIv = null;
        target.vipInfoTv = null;
        target.updateTv = null;
        target.qrLayout = null;
        target.emptyLayout = null;
        target.vipCodeLayout = null;
        target.tipImg = null;
        target.tip1 = null;
        target.tip2 = null;
        target.line = null;
        target.tip3 = null;
        target.tip4 = null;
        target.couponOneIv = null;

        // Clearing target last is what lets the check above detect repeated calls.
        this.target = null;
    }
}
