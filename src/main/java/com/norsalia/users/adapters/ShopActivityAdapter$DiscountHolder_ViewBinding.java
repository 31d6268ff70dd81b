/*
 * Binds the icon and text views of one shop discount row into a ShopActivityAdapter.DiscountHolder
 * and clears them again. The constructor looks up both views by id in the row view. unbind nulls
 * both fields and the target, so it may run only once, and a second call throws.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

/**
 * Specific implementation of {@link Unbinder} for {@link ShopActivityAdapter.DiscountHolder}.
 */
public class ShopActivityAdapter$DiscountHolder_ViewBinding<T extends ShopActivityAdapter.DiscountHolder> implements Unbinder {
  /**
   * The target being bound.
   */
  protected T target;

  @UiThread
  public ShopActivityAdapter$DiscountHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.discountIcon = Utils.findRequiredViewAsType(source, R.id.discountIcon, "field 'discountIcon'", ImageView.class);
    target.discountInfo = Utils.findRequiredViewAsType(source, R.id.discountInfo, "field 'discountInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null only after a previous unbind, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.discountIcon = null;
    target.discountInfo = null;

    this.target = null;
  }
}
