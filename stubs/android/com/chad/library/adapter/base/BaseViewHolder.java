/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (the library is not served here): the row
 * holder BaseQuickAdapter builds; the app's holders extend it and bind their own views.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
