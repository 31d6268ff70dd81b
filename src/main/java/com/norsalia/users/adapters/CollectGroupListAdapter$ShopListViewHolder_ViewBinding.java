/*
 * Binds the twelve views of one shop row to the fields of CollectGroupListAdapter's
 * ShopListViewHolder by id, and clears the same twelve fields in unbind. Every lookup is required,
 * so a row layout missing any of these ids throws while the holder is built instead of leaving a
 * null field. Only one unbind is allowed: target is nulled at its end, and a second call throws
 * IllegalStateException.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.ui.ExpandLinearLayout;

public class CollectGroupListAdapter$ShopListViewHolder_ViewBinding<T extends CollectGroupListAdapter.ShopListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CollectGroupListAdapter$ShopListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'roundedImageView'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.avgTv = Utils.findRequiredViewAsType(source, R.id.avg_tv, "field 'avgTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.scoreRb = Utils.findRequiredViewAsType(source, R.id.score_rb, "field 'scoreRb'", RatingBar.class);
    target.tradingAreaTv = Utils.findRequiredViewAsType(source, R.id.trading_area_tv, "field 'tradingAreaTv'", TextView.class);
    target.specialDescTv = Utils.findRequiredViewAsType(source, R.id.special_desc_tv, "field 'specialDescTv'", TextView.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'", ImageView.class);
    target.activityContentLl = Utils.findRequiredViewAsType(source, R.id.activity_content_ll, "field 'activityContentLl'", ExpandLinearLayout.class);
    // moreFg is bound as a plain View, with no type check, unlike the other fields.
    target.moreFg = Utils.findRequiredView(source, R.id.more_fg, "field 'moreFg'");
    target.goodsNumTv = Utils.findRequiredViewAsType(source, R.id.goods_num_tv, "field 'goodsNumTv'", TextView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundedImageView = null;
    target.nameTv = null;
    target.avgTv = null;
    target.distanceTv = null;
    target.scoreRb = null;
    target.tradingAreaTv = null;
    target.specialDescTv = null;
    target.arrowImg = null;
    target.activityContentLl = null;
    target.moreFg = null;
    target.goodsNumTv = null;
    target.moreLayout = null;

    // Dropping the holder reference is what lets the null check above catch a repeated unbind.
    this.target = null;
  }
}
