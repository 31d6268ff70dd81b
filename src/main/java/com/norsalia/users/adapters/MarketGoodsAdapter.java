/*
 * Renders each WGoodsBean of a shop's goods list as a row with image, name, description, sales,
 * rating and a styled price. The row also shows an optional struck-through old price, limit text,
 * and either a quantity stepper or a spec-choice button. convert fills a recycled ItemHolder from
 * the bean; the price text is built once by getSpanPrice and cached on the bean, so later binds
 * reuse it. Taps on the row and on the add, minus and choose-spec buttons wrap the holder's
 * adapter position in a ShopCar.IndexWrapper and pass it to the listener given to setListener. The
 * add tap also posts an AddGoodsAnimEvent with the button's window location.
 */
package com.norsalia.users.adapters;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.SpanIndex;
import com.norsalia.users.beans.WGoodsBean;
import com.norsalia.users.event.AddGoodsAnimEvent;
import com.norsalia.users.fragments.MarketGoodsFragment;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class MarketGoodsAdapter extends BaseQuickAdapter<WGoodsBean, MarketGoodsAdapter.ItemHolder> {


    /**
     * Read for format strings and pixel sizes in the constructor, so the fragment must already be
     * attached when the adapter is built.
     */
    private MarketGoodsFragment mFragment;
    private String formatSaleNumber;
    private String formatPrice = "¥%s";
    private String formatRate;
    private String formatDiscountInfo;
    /**
     * When true, convert hides both the stepper and the spec button for every row it binds
     * afterwards.
     */
    private boolean isShopClosed = false;

    /**
     * Three text sizes for the price: small for the currency sign, big for the amount, medium for
     * the unit and the multi-spec suffix.
     */
    private int discountPriceSizeSmall;
    private int discountPriceSizeBig;
    private int discountPriceSizeMidium;

    private int roundRadius;
    private int color_ff2422 = Color.parseColor("#ffff2422"); //价格颜色
    private int color_999999 = Color.parseColor("#ff999999"); //计量单位颜色

    /**
     * May stay null; every click handler checks it before calling.
     */
    private OnMarketGoodsClickListener listener;

    public MarketGoodsAdapter(@LayoutRes int layoutResId, MarketGoodsFragment fragment) {
        super(layoutResId);
        mFragment = fragment;
        formatSaleNumber = mFragment.getString(R.string.sale_number);
        formatRate = mFragment.getString(R.string.format_goods_comment_rate);
        formatDiscountInfo = mFragment.getString(R.string.format_goods_discount_info);

        discountPriceSizeSmall = mFragment.getResources().getDimensionPixelSize(R.dimen.sp_9);
        discountPriceSizeBig = mFragment.getResources().getDimensionPixelSize(R.dimen.sp_16);
        discountPriceSizeMidium = mFragment.getResources().getDimensionPixelSize(R.dimen.sp_11);

        roundRadius = mFragment.getResources().getDimensionPixelSize(R.dimen.dp_4);

        this.setHasStableIds(true);

    }

    @Override
    protected void convert(ItemHolder helper, WGoodsBean goodsBean) {
        // The tag holds the picture URL last loaded into this recycled view, so rebinding the same
        // goods skips a second image load.
        String picture = (String) helper.goodsIconIv.getTag(R.id.waimai_shop_list_pic);

        // 设置商品图片
        if (!TextUtils.isEmpty(goodsBean.getPicture()) && !goodsBean.getPicture().equals(picture)) {
            // The tag is set before the load starts, so a quick rebind with the same URL does not
            // queue a second request.
            helper.goodsIconIv.setTag(R.id.waimai_shop_list_pic, goodsBean.getPicture());
            ViewGroup.LayoutParams layoutParams = helper.goodsIconIv.getLayoutParams();
            Tools.loadRoundImgWithDimen(goodsBean.getPicture(), layoutParams.width, layoutParams.height, helper.goodsIconIv);
        } else if (TextUtils.isEmpty(goodsBean.getPicture())) {
            // No picture: the recycled view drops the one it showed (Glide shows nothing for no URL).
            helper.goodsIconIv.setTag(R.id.waimai_shop_list_pic, null);
            Tools.loadImg(helper.goodsIconIv.getContext(), null, helper.goodsIconIv);
        }

        // 设置商品名称
        helper.goodsNameTv.setText(goodsBean.getName());

        //设置规格
        helper.goodsSkuTv.setText(goodsBean.getDescription());

        // 设置月销量
        helper.goodsSalesTv.setText(String.format(formatSaleNumber, goodsBean.getSaleNum()));

        // 设置好评度
        String rate;
        // An empty rate shows a blank field instead of the format string with nothing filled in.
        if(TextUtils.isEmpty(goodsBean.getRate())){
            rate = "";
        }else{
            rate = String.format(formatRate, goodsBean.getRate());
        }
        helper.goodsCommentTv.setText(rate);

        // 价格、活动优惠打折信息、原价
        if (!TextUtils.isEmpty(goodsBean.getDiscountPrice())) {
            //有活动价
            if (goodsBean.getSpanPrice() == null) {
                // The price span is cached on the bean, so a bean whose price or unit changes
                // keeps its old text until its span price is set back to null.
                if (1 == goodsBean.getIsMultiSpec()) {
                    goodsBean.setSpanPrice(getSpanPrice(goodsBean.getDiscountPrice(), true, goodsBean.getUnit()));
                } else {
                    goodsBean.setSpanPrice(getSpanPrice(goodsBean.getDiscountPrice(), false, goodsBean.getUnit()));
                }
            }
            helper.goodsPriceTv.setText(goodsBean.getSpanPrice());
            // The old price shows the plain price through the ¥%s pattern; the strike-through
            // comes from the paint flags set in the holder constructor.
            helper.goodsOldPriceTv.setText(String.format(formatPrice, goodsBean.getPrice()));

            if (!TextUtils.isEmpty(goodsBean.getDiscountAmount())) {
                //设置限量条件
                helper.goodsDiscountInfoTv.setVisibility(View.VISIBLE);
                // The format gets the discount amount first and the limited number second, in the
                // order its placeholders expect.
                String discountInfo = String.format(formatDiscountInfo, goodsBean.getDiscountAmount(), goodsBean.getLimitedNumber());
                helper.goodsDiscountInfoTv.setText(discountInfo);
            } else {
                //无限量条件，不显示活动
                helper.goodsDiscountInfoTv.setVisibility(View.GONE);
                // Text is cleared as well as hidden, so a recycled row never keeps another goods
                // item's limit text.
                helper.goodsDiscountInfoTv.setText("");
            }

        } else {
            //无活动价
            if (goodsBean.getSpanPrice() == null) {
                if (1 == goodsBean.getIsMultiSpec()) {
                    goodsBean.setSpanPrice(getSpanPrice(goodsBean.getPrice(), true, goodsBean.getUnit()));
                } else {
                    goodsBean.setSpanPrice(getSpanPrice(goodsBean.getPrice(), false, goodsBean.getUnit()));
                }
            }
            helper.goodsPriceTv.setText(goodsBean.getSpanPrice());
            // Without a discount there is no old price, so any text left from a previous bind is
            // cleared.
            helper.goodsOldPriceTv.setText("");
            helper.goodsDiscountInfoTv.setVisibility(View.GONE);
            helper.goodsDiscountInfoTv.setText("");
        }


        //店铺营业时
        if (!isShopClosed) {
            //商品有规格时先显示
            if (1 == goodsBean.getIsShow()) {
                // isShow 1 selects the spec button and 0 the stepper; any other value leaves both
                // layouts as the previous bind left them. INVISIBLE keeps their space so the row
                // height does not change.
                helper.goodsNumberLayout.setVisibility(View.INVISIBLE);
                helper.chooseSpecLayout.setVisibility(View.VISIBLE);
            } else if (goodsBean.getIsShow() == 0) {
                helper.goodsNumberLayout.setVisibility(View.VISIBLE);
                helper.chooseSpecLayout.setVisibility(View.INVISIBLE);
            }


            //商品有规格时先显示
            if (1 == goodsBean.getIsShow()) {
                helper.goodsNumberLayout.setVisibility(View.INVISIBLE);
                helper.chooseSpecLayout.setVisibility(View.VISIBLE);

                int countView = goodsBean.getCount();
                // Badge on the spec button: a count of 3 shows "3", while 0 or less hides the
                // badge.
                helper.chooseSpecNumberTv.setText(String.valueOf(countView));

                if (countView <= 0) {
                    helper.chooseSpecNumberTv.setVisibility(View.INVISIBLE);
                } else {
                    //是否显示角标
                    helper.chooseSpecNumberTv.setVisibility(View.VISIBLE);
                }
            } else if (goodsBean.getIsShow() == 0) {
                helper.goodsNumberLayout.setVisibility(View.VISIBLE);
                helper.chooseSpecLayout.setVisibility(View.INVISIBLE);


                int countView = goodsBean.getCount();
                // A count of 0 hides minus and the number and leaves only add; a count of 2 shows
                // minus, "2" and add.
                helper.goodsNumberTv.setText(String.valueOf(countView));

                if (countView <= 0) {
                    helper.minusIv.setVisibility(View.INVISIBLE);
                    helper.goodsNumberTv.setVisibility(View.INVISIBLE);
                } else {
                    //是否显示角标
                    helper.minusIv.setVisibility(View.VISIBLE);
                    helper.goodsNumberTv.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // For a closed shop neither control is shown, so no buying action can start from the
            // list.
            helper.goodsNumberLayout.setVisibility(View.INVISIBLE);
            helper.chooseSpecLayout.setVisibility(View.INVISIBLE);
        }

    }

    public boolean isShopClosed() {
        return isShopClosed;
    }

    /**
     * Only rows bound after this call see the new state; rows already on screen keep theirs until
     * they are rebound.
     */
    public void setShopClosed(boolean shopClosed) {
        isShopClosed = shopClosed;
    }

    public OnMarketGoodsClickListener getListener() {
        return listener;
    }

    public void setListener(OnMarketGoodsClickListener listener) {
        this.listener = listener;
    }


    /**
     * Not static, so its handlers can reach the adapter's listener field directly.
     */
    class ItemHolder extends BaseViewHolder {

        @BindView(R.id.goods_icon_iv)
        RoundedImageView goodsIconIv;
        @BindView(R.id.goods_name_tv)
        TextView goodsNameTv;
        @BindView(R.id.goods_sku_tv)
        TextView goodsSkuTv;
        @BindView(R.id.goods_sales_tv)
        TextView goodsSalesTv;
        @BindView(R.id.goods_comment_tv)
        TextView goodsCommentTv;
        @BindView(R.id.goods_old_price_tv)
        TextView goodsOldPriceTv;
        @BindView(R.id.goods_price_tv)
        TextView goodsPriceTv;
        @BindView(R.id.goods_discount_info_tv)
        TextView goodsDiscountInfoTv;
        @BindView(R.id.minus_iv)
        ImageView minusIv;
        @BindView(R.id.goods_number_tv)
        TextView goodsNumberTv;
        @BindView(R.id.add_iv)
        ImageView addIv;
        @BindView(R.id.choose_spec_tv)
        TextView chooseSpecTv;
        @BindView(R.id.goods_number_layout)
        LinearLayout goodsNumberLayout;
        @BindView(R.id.choose_spec_layout)
        FrameLayout chooseSpecLayout;
        @BindView(R.id.choose_spec_number_tv)
        TextView chooseSpecNumberTv;

        @OnClick(R.id.choose_spec_tv)
        public void onChooseSpec() {
            // The first index is always -1 and the second is the row's adapter position; that
            // position is RecyclerView.NO_POSITION (-1) while the row is being removed.
            ShopCar.IndexWrapper wrapper = new ShopCar.IndexWrapper(-1,getAdapterPosition());
            if (listener != null) {
                listener.onChooseSpecClick(wrapper);
            }
        }

        @OnClick(R.id.add_iv)
        public void onAddClick(View view) {
            ShopCar.IndexWrapper wrapper = new ShopCar.IndexWrapper(-1,getAdapterPosition());
            if (listener != null) {
                listener.onAddClick(wrapper);
            }
            // The location holds the add button's x and y in window coordinates. It is posted even
            // when no listener is set, so the fly-to-cart animation runs on its own.
            int[] location = new int[2];
            view.getLocationInWindow(location);
            EventBus.getDefault().post(new AddGoodsAnimEvent(location));
        }

        @OnClick(R.id.minus_iv)
        public void onMinusClick() {
            ShopCar.IndexWrapper wrapper = new ShopCar.IndexWrapper(-1,getAdapterPosition());
            if (listener != null) {
                listener.onMinusClick(wrapper);
            }
        }


        public ItemHolder(View view) {
            super(view);
            // Fields are null until bind runs, so it must come before the paint flags are set
            // below.
            ButterKnife.bind(this, view);
            // This replaces all of the old price's paint flags with just strike-through plus
            // anti-aliasing.
            goodsOldPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // A tap on the row body goes to onGoodsClick; the add, minus and spec buttons handle
            // their own taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopCar.IndexWrapper wrapper = new ShopCar.IndexWrapper(-1,getAdapterPosition());
                    if (listener != null) {
                        listener.onGoodsClick(wrapper);
                    }
                }
            });
        }
    }

    /**
     * Builds the price text with its styles. For price "12.5", hasX true and unit "kg", the result
     * is "¥12.5/kg起". The ranges are [0,1) small red, [1,5) bold big red, [5,8) medium grey and
     * [8,9) medium red.
     */
    private SpannableString getSpanPrice(String discountPrice, boolean hasX, String unit) {
        // 用Spannable绑定价格，
        String prefix = "¥";
        // The ranges never overlap, so the key order only decides when each style is applied, not
        // how the text looks.
        TreeMap<SpanIndex, List<CharacterStyle>> spanMap = new TreeMap<>();
        SpanIndex spanIndex = new SpanIndex(0, prefix.length());
        List<CharacterStyle> spanStyle = new ArrayList<>();
        spanStyle.add(new AbsoluteSizeSpan(discountPriceSizeSmall));
        spanStyle.add(new ForegroundColorSpan(color_ff2422));
        spanMap.put(spanIndex, spanStyle);

        int start = prefix.length();
        // String concatenation turns a null price into the literal text "null".
        prefix = prefix + discountPrice;

        spanIndex = new SpanIndex(start, prefix.length());
        spanStyle = new ArrayList<>();
        spanStyle.add(new StyleSpan(Typeface.BOLD));//设置粗体字
        spanStyle.add(new AbsoluteSizeSpan(discountPriceSizeBig));
        spanStyle.add(new ForegroundColorSpan(color_ff2422));
        spanMap.put(spanIndex, spanStyle);

        // 计量单位
        start = prefix.length();
        // With an empty unit there is no slash segment, and start stays at the end of the amount
        // for the suffix.
        if (!TextUtils.isEmpty(unit)) {
            prefix = prefix + "/" + unit;

            spanIndex = new SpanIndex(start, prefix.length());
            spanStyle = new ArrayList<>();
            spanStyle.add(new AbsoluteSizeSpan(discountPriceSizeMidium));
            spanStyle.add(new ForegroundColorSpan(color_999999));
            spanMap.put(spanIndex, spanStyle);

            start = prefix.length();
        }


        // hasX is true for multi-spec goods; it adds the 起 suffix to mark the amount as a starting
        // price.
        if (hasX) {
            prefix = prefix + "起";
            spanIndex = new SpanIndex(start, prefix.length());
            spanStyle = new ArrayList<>();
            spanStyle.add(new AbsoluteSizeSpan(discountPriceSizeMidium));
            spanStyle.add(new ForegroundColorSpan(color_ff2422));
            spanMap.put(spanIndex, spanStyle);
        }


        SpannableString ss = new SpannableString(prefix);
        Set<Map.Entry<SpanIndex, List<CharacterStyle>>> entries = spanMap.entrySet();
        Iterator<Map.Entry<SpanIndex, List<CharacterStyle>>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<SpanIndex, List<CharacterStyle>> next = iterator.next();
            List<CharacterStyle> spans = next.getValue();
            for (CharacterStyle span : spans) {
                // Exclusive at both ends, so text inserted at a range's edge would not take on
                // that range's style.
                ss.setSpan(span,
                        next.getKey().getStart(), next.getKey().getEnd(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }


    /**
     * Each callback receives a wrapper whose first index is -1 and whose second is the tapped
     * row's adapter position.
     */
    public interface OnMarketGoodsClickListener {

        void onGoodsClick(ShopCar.IndexWrapper indexWrapper);

        void onChooseSpecClick(ShopCar.IndexWrapper indexWrapper);

        void onAddClick(ShopCar.IndexWrapper indexWrapper);

        void onMinusClick(ShopCar.IndexWrapper indexWrapper);
    }

}
