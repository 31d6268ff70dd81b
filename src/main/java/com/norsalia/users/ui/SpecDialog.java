/*
 * Shows one row per spec of a goods, with its name, its price, plus and minus buttons and its
 * current count in the cart. The constructor inflates a row for every spec and binds a sku key
 * built from the goods and that spec. Taps post add or minus events over EventBus, carrying the
 * builder's index wrapper. The row then reads its count from the ShopCar singleton again; this
 * dialog never changes the cart itself. Create it through Builder with setGoods called, because
 * the constructor reads goods at once.
 */
package com.norsalia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.QueryGoodsDetailResult;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the specs of a multi-spec goods with their prices; + and − put a piece of that spec into the cart
 * or take one away through the goods list (AddGoodsEventWithIndex/MinusGoodsEventWithIndex).
 */
public class SpecDialog extends Dialog {

    private final QueryGoodsDetailResult.GoodsDetailBean goods;
    private final ShopCar.IndexWrapper indexWrapper;

    private SpecDialog(Builder builder) {
        super(builder.activity, R.style.SpecDialog);
        goods = builder.goods;
        indexWrapper = builder.indexWrapper;
        setContentView(R.layout.dialog_spec);
        ((TextView) findViewById(R.id.spec_goods_name_tv)).setText(goods.getName());
        findViewById(R.id.spec_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout specList = findViewById(R.id.spec_list_layout);
        // If the goods has null specs, the list is left empty.
        if (goods.getSpecs() != null) {
            for (QueryGoodsDetailResult.SpecBean spec : goods.getSpecs()) {
                // Inflating against the list with attachToRoot false keeps the item layout's
                // params; addView attaches the row afterwards.
                View row = LayoutInflater.from(getContext()).inflate(R.layout.item_spec, specList, false);
                bindSpec(row, spec);
                specList.addView(row);
            }
        }
    }

    private void bindSpec(final View row, final QueryGoodsDetailResult.SpecBean spec) {
        ((TextView) row.findViewById(R.id.spec_name_tv)).setText(spec.getName());
        ((TextView) row.findViewById(R.id.spec_price_tv)).setText("¥" + spec.getPrice());
        // One key per row is built once and shared by both buttons, so add and minus act on the
        // same sku.
        final ShopCar.SkuItem skuItem = new ShopCar.SkuItem();
        skuItem.key = new ShopCar.SkuKey();
        skuItem.key.shopId = goods.getShopId();
        // A type id of "0" is replaced by the original type id; any other value is kept as it is.
        skuItem.key.typeId = "0".equals(goods.getTypeId()) ? goods.getOriginalTypeId() : goods.getTypeId();
        skuItem.key.goodsId = goods.getGoodsId();
        // For example, goods "Tea" with spec "Large" gives the name "Tea(Large)".
        skuItem.key.goodsName = goods.getName() + "(" + spec.getName() + ")";
        skuItem.key.price = spec.getPrice();
        skuItem.key.boxPrice = goods.getBoxPrice();
        row.findViewById(R.id.spec_add_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShopCar.AddGoodsEventWithIndex(indexWrapper, skuItem));
                showCount(row, skuItem.key);
            }
        });
        row.findViewById(R.id.spec_minus_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShopCar.MinusGoodsEventWithIndex(indexWrapper, skuItem));
                showCount(row, skuItem.key);
            }
        });
        // Sets the starting count and visibility before the dialog is shown.
        showCount(row, skuItem.key);
    }

    /** The spec's count in the cart; at 0 neither − nor the count shows. */
    private void showCount(View row, ShopCar.SkuKey key) {
        // Counts by shop, goods and this spec's key, so each row shows only its own spec.
        int count = ShopCar.getInstance().count(goods.getShopId(), goods.getGoodsId(), key);
        TextView countTv = row.findViewById(R.id.spec_count_tv);
        countTv.setText(String.valueOf(count));
        // INVISIBLE keeps the space of the count and the minus button in the row, where GONE would
        // free it.
        countTv.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        row.findViewById(R.id.spec_minus_iv).setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Collects the arguments for the private constructor; goods must be set before build().
     */
    public static class Builder {
        private final Activity activity;
        private QueryGoodsDetailResult.GoodsDetailBean goods;
        private ShopCar.IndexWrapper indexWrapper;
        private int[] shopCartPosition;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setGoods(QueryGoodsDetailResult.GoodsDetailBean goods) {
            this.goods = goods;
            return this;
        }

        public Builder setIndexWrapper(ShopCar.IndexWrapper indexWrapper) {
            this.indexWrapper = indexWrapper;
            return this;
        }

        /** Where the cart is on the screen (the end of an add animation). */
        public Builder setShopCartPosition(int[] shopCartPosition) {
            this.shopCartPosition = shopCartPosition;
            return this;
        }

        public SpecDialog build() {
            return new SpecDialog(this);
        }
    }
}
