/*
 * Binds the views of one goods row to the fields of a MarketGoodsAdapter.ItemHolder, wires three
 * click handlers, and undoes both on unbind. The constructor looks up each view by id inside the
 * row's source view and casts it to the field's type. For the minus, add and choose-spec views it
 * also installs a click listener that forwards to the holder's matching method. unbind must follow
 * the constructor and may run only once: it nulls every field, detaches the three listeners and
 * clears the target, so a second call throws.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

/**
 * Specific implementation of {@link Unbinder} for {@link MarketGoodsAdapter.ItemHolder}.
 */
public class MarketGoodsAdapter$ItemHolder_ViewBinding<T extends MarketGoodsAdapter.ItemHolder> implements Unbinder {
  /**
   * The target being bound.
   */
  protected T target;

  /**
   * Kept apart from the holder's field so unbind can still detach this view's listener after that
   * field has been nulled.
   */
  private View minusIvView;

  private View addIvView;

  private View chooseSpecTvView;

  /**
   * Every lookup here uses the required variants, so the row layout must contain all fifteen ids
   * with matching view types.
   */
  @UiThread
  public MarketGoodsAdapter$ItemHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same object is cast into the holder field, remembered
    // for unbind and given its listener.
    View view;
    target.goodsIconIv = Utils.findRequiredViewAsType(source, R.id.goods_icon_iv, "field 'goodsIconIv'", RoundedImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodsSkuTv = Utils.findRequiredViewAsType(source, R.id.goods_sku_tv, "field 'goodsSkuTv'", TextView.class);
    target.goodsSalesTv = Utils.findRequiredViewAsType(source, R.id.goods_sales_tv, "field 'goodsSalesTv'", TextView.class);
    target.goodsCommentTv = Utils.findRequiredViewAsType(source, R.id.goods_comment_tv, "field 'goodsCommentTv'", TextView.class);
    target.goodsOldPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_old_price_tv, "field 'goodsOldPriceTv'", TextView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'goodsPriceTv'", TextView.class);
    target.goodsDiscountInfoTv = Utils.findRequiredViewAsType(source, R.id.goods_discount_info_tv, "field 'goodsDiscountInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.minus_iv, "field 'minusIv' and method 'onMinusClick'");
    target.minusIv = Utils.castView(view, R.id.minus_iv, "field 'minusIv'", ImageView.class);
    minusIvView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not decrement the
    // count twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusClick();
      }
    });
    target.goodsNumberTv = Utils.findRequiredViewAsType(source, R.id.goods_number_tv, "field 'goodsNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_iv, "field 'addIv' and method 'onAddClick'");
    target.addIv = Utils.castView(view, R.id.add_iv, "field 'addIv'", ImageView.class);
    addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the add handler passes the tapped view on, because the holder reads that button's
        // window position to start the add animation.
        target.onAddClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_spec_tv, "field 'chooseSpecTv' and method 'onChooseSpec'");
    target.chooseSpecTv = Utils.castView(view, R.id.choose_spec_tv, "field 'chooseSpecTv'", TextView.class);
    chooseSpecTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseSpec();
      }
    });
    target.goodsNumberLayout = Utils.findRequiredViewAsType(source, R.id.goods_number_layout, "field 'goodsNumberLayout'", LinearLayout.class);
    target.chooseSpecLayout = Utils.findRequiredViewAsType(source, R.id.choose_spec_layout, "field 'chooseSpecLayout'", FrameLayout.class);
    target.chooseSpecNumberTv = Utils.findRequiredViewAsType(source, R.id.choose_spec_number_tv, "field 'chooseSpecNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this guard makes a second call fail loudly
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsIconIv = null;
    target.goodsNameTv = null;
    target.goodsSkuTv = null;
    target.goodsSalesTv = null;
    target.goodsCommentTv = null;
    target.goodsOldPriceTv = null;
    target.goodsPriceTv = null;
    target.goodsDiscountInfoTv = null;
    target.minusIv = null;
    target.goodsNumberTv = null;
    target.addIv = null;
    target.chooseSpecTv = null;
    target.goodsNumberLayout = null;
    target.chooseSpecLayout = null;
    target.chooseSpecNumberTv = null;

    // The anonymous listeners capture target, so detaching them is what drops the views' last
    // references to the holder.
    minusIvView.setOnClickListener(null);
    minusIvView = null;
    addIvView.setOnClickListener(null);
    addIvView = null;
    chooseSpecTvView.setOnClickListener(null);
    chooseSpecTvView = null;

    // Cleared last, so an exception in the steps above leaves the binding still marked as live.
    this.target = null;
  }
}
