/*
 * Fills a goods detail dialog from a GoodsDetailBean and lets the user change the cart count
 * without leaving it. The constructor chooses which controls show from the shop-closed and offline
 * flags and the goods' isShow value, then reads the current count. Taps go to onClick, which posts
 * one of several EventBus events: add or minus for the goods' single sku, a switch to the spec
 * dialog, or a request for the detail page. After add or minus, showCount reads the ShopCar
 * singleton again. Build the dialog through Builder with goods set.
 */
package com.norsalia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.QueryGoodsDetailResult;
import com.norsalia.users.event.ClickGoodsDialogEvent;
import com.norsalia.users.event.DetailDialogToSpecDialogEvent;
import com.norsalia.users.tools.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * A goods' picture, name, spec text, sales and price. While the shop is open, + and − change its count in
 * the cart through the goods list, or, for a multi-spec goods, 选规格 hands over to the spec dialog. A goods
 * of an offline (market) shop has a detail page: tapping 查看详情 asks for it (ClickGoodsDialogEvent).
 */
public class WGoodsDetailDialog extends Dialog implements View.OnClickListener {

    private final QueryGoodsDetailResult.GoodsDetailBean goods;
    private final ShopCar.IndexWrapper indexWrapper;
    private final TextView countTv;
    private final View minusIv;

    private WGoodsDetailDialog(Builder builder) {
        super(builder.activity, R.style.SpecDialog);
        goods = builder.goods;
        indexWrapper = builder.indexWrapper;
        setContentView(R.layout.dialog_goods_detail);
        Tools.loadImg(builder.activity, goods.getPicture(), findViewById(R.id.detail_pic_iv));
        ((TextView) findViewById(R.id.detail_name_tv)).setText(goods.getName());
        ((TextView) findViewById(R.id.detail_sku_tv)).setText(goods.getDescription());
        ((TextView) findViewById(R.id.detail_sales_tv)).setText(String.format(
                builder.activity.getString(R.string.sale_number), goods.getSaleNum()));
        // A discount counts as present when its price string is non-empty. The discount price then
        // becomes the main price, and the normal price moves to the struck-through view.
        boolean discounted = !TextUtils.isEmpty(goods.getDiscountPrice());
        // Price 12, discount 9.9, unit kg, multi-spec gives "¥9.9/kg起". With no discount, no unit
        // and a single spec it gives "¥12".
        String price = "¥" + (discounted ? goods.getDiscountPrice() : goods.getPrice())
                + (TextUtils.isEmpty(goods.getUnit()) ? "" : "/" + goods.getUnit()) + (1 == goods.getIsMultiSpec() ? "起" : "");
        ((TextView) findViewById(R.id.detail_price_tv)).setText(price);
        TextView oldPriceTv = findViewById(R.id.detail_old_price_tv);
        oldPriceTv.setText(discounted ? "¥" + goods.getPrice() : "");
        // This replaces the view's paint flags, so anti-aliasing is set again together with the
        // strike-through.
        oldPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        countTv = findViewById(R.id.detail_count_tv);
        minusIv = findViewById(R.id.detail_minus_iv);
        View numberLayout = findViewById(R.id.detail_number_layout);
        View specTv = findViewById(R.id.detail_spec_tv);
        View linkTv = findViewById(R.id.detail_link_tv);
        // isShow 0 shows the plus/minus counter and isShow 1 shows the spec button. Any other
        // value shows neither, and a closed shop hides both.
        numberLayout.setVisibility(!builder.isShopClosed && goods.getIsShow() == 0 ? View.VISIBLE : View.GONE);
        specTv.setVisibility(!builder.isShopClosed && goods.getIsShow() == 1 ? View.VISIBLE : View.GONE);
        // The detail link depends only on the offline flag and also shows while the shop is
        // closed.
        linkTv.setVisibility(builder.isOffLine ? View.VISIBLE : View.GONE);
        // All five views share one listener, and onClick tells them apart by id.
        for (View view : new View[]{findViewById(R.id.detail_close_iv), minusIv, findViewById(R.id.detail_add_iv), specTv, linkTv}) {
            view.setOnClickListener(this);
        }
        // The counter starts at the count already in the cart.
        showCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_close_iv:
                dismiss();
                break;
            case R.id.detail_add_iv:
                // null: the goods' only sku, which the goods list makes
                EventBus.getDefault().post(new ShopCar.AddGoodsEventWithIndex(indexWrapper, null));
                showCount();
                break;
            case R.id.detail_minus_iv:
                // The null sku here matches the one add uses.
                EventBus.getDefault().post(new ShopCar.MinusGoodsEventWithIndex(indexWrapper, null));
                showCount();
                break;
            case R.id.detail_spec_tv:
                // Closes this dialog before asking for the spec dialog, so the two never show
                // together.
                dismiss();
                EventBus.getDefault().post(new DetailDialogToSpecDialogEvent(goods, indexWrapper));
                break;
            case R.id.detail_link_tv:
                // This dialog stays open; the subscriber decides what to show next.
                EventBus.getDefault().post(new ClickGoodsDialogEvent(goods.getGoodsId()));
                break;
        }
    }

    /** The goods' count in the cart; at 0 neither − nor the count shows. */
    private void showCount() {
        // No sku key is passed, which matches the null sku carried by the add and minus events.
        int count = ShopCar.getInstance().count(goods.getShopId(), goods.getGoodsId(), null);
        countTv.setText(String.valueOf(count));
        countTv.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        minusIv.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Both flags default to false, so a builder that never sets them treats the shop as open and
     * not offline.
     */
    public static class Builder {
        private final Activity activity;
        private boolean isShopClosed;
        private boolean isOffLine;
        private QueryGoodsDetailResult.GoodsDetailBean goods;
        private int[] shopCartPosition;
        private ShopCar.IndexWrapper indexWrapper;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setIsShopClosed(boolean isShopClosed) {
            this.isShopClosed = isShopClosed;
            return this;
        }

        /** A goods of an offline (market) shop: it has a detail page. */
        public Builder setIsOffLine(boolean isOffLine) {
            this.isOffLine = isOffLine;
            return this;
        }

        public Builder setGoods(QueryGoodsDetailResult.GoodsDetailBean goods) {
            this.goods = goods;
            return this;
        }

        /** Where the cart is on the screen (the end of an add animation). */
        public Builder setShopCartPosition(int[] shopCartPosition) {
            this.shopCartPosition = shopCartPosition;
            return this;
        }

        public Builder setIndexWrapper(ShopCar.IndexWrapper indexWrapper) {
            this.indexWrapper = indexWrapper;
            return this;
        }

        public WGoodsDetailDialog build() {
            return new WGoodsDetailDialog(this);
        }
    }
}
