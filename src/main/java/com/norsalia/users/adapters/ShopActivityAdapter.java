/*
 * Shows a shop's discount entries as rows, each with an icon and one line of text. The list passed
 * to the constructor may be null. convert loads each DiscountIconBean's icon URL into the image
 * view through Tools.loadImg and sets its content text. DiscountHolder has its two views bound by
 * ButterKnife as soon as it is created, so convert can use them directly.
 */
package com.norsalia.users.adapters;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsalia.users.R;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.tools.Tools;

import java.util.List;

public class ShopActivityAdapter extends BaseQuickAdapter<WaimaiShopInfoResult.DiscountIconBean, ShopActivityAdapter.DiscountHolder> {

    public ShopActivityAdapter(@LayoutRes int layoutResId, @Nullable List<WaimaiShopInfoResult.DiscountIconBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DiscountHolder helper, WaimaiShopInfoResult.DiscountIconBean item) {

        // The image load takes its context from the RecyclerView that hosts this adapter.
        Tools.loadImg(getRecyclerView().getContext(), item.getIcon(), helper.discountIcon);

        helper.discountInfo.setText(item.getContent());

    }

    /**
     * Public and an inner class, so the binding class in the same package can assign its two
     * fields directly.
     */
    public class DiscountHolder extends BaseViewHolder {

        @BindView(R.id.discountIcon)
        ImageView discountIcon;
        @BindView(R.id.discountInfo)
        TextView discountInfo;

        public DiscountHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
