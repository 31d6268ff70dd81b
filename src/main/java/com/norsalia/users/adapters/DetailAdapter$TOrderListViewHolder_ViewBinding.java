/*
 * Binds the three text views of a DetailAdapter row holder to its fields, and clears them again.
 * Each view is looked up by id under source and cast to TextView.
 */
package com.norsalia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

public class DetailAdapter$TOrderListViewHolder_ViewBinding<T extends DetailAdapter.TOrderListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DetailAdapter$TOrderListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.Tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'Tv_title'", TextView.class);
    target.Tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'Tv_price'", TextView.class);
    target.Tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'Tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind(), so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Tv_title = null;
    target.Tv_price = null;
    target.Tv_time = null;

    this.target = null;
  }
}
