/*
 * Shows collected group-buy shops in a RecyclerView, one row per shop. Each row carries the logo,
 * name, average price, distance, trading area, rating and a list of coupon entries.
 * onBindViewHolder fills a ShopListViewHolder from the bean at that position. The holder itself
 * wires the expand and collapse of the coupon list to an arrow animation and a "see more" bar.
 * Callers page in data through loadMore. They receive taps through a ShopItemClickListener set on
 * the adapter, and it is read at click time, not at bind time.
 */
package com.norsalia.users.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaychan.library.ExpandableLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.beans.MyGroupCollectBean;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ExpandLinearLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 我的收藏页面 团购shopList adapter
 */
public class CollectGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Kept by reference, so loadMore appends to the caller's own list. When it is null,
     * getItemCount reports zero rows.
     */
    private List<MyGroupCollectBean.ResultBean.ListBean> mShopList;
    private LayoutInflater mInflater;
    /**
     * The only view type this adapter returns, so every row uses the shop layout.
     */
    private static final int NORMAL_SHOP = 2;
    private CollectGroupListAdapter.ShopItemClickListener shopItemClickListener;

    public CollectGroupListAdapter(Context context, List<MyGroupCollectBean.ResultBean.ListBean> shoplist) {
        mContext = context;
        mShopList = shoplist;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The default label falls through to NORMAL_SHOP, so any viewType still gets a
     * ShopListViewHolder rather than null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell = null;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            default:
            case NORMAL_SHOP:
                cell = mInflater.inflate(R.layout.item_group_shop_list, parent, false);
                holder = new CollectGroupListAdapter.ShopListViewHolder(cell);
                break;
        }
        return holder;
    }

    /**
     * Appends every item and refreshes the whole list. A null argument throws NullPointerException
     * in the loop, and so does a null mShopList.
     */
    public void loadMore(List<MyGroupCollectBean.ResultBean.ListBean> orderListBeen) {
        for (MyGroupCollectBean.ResultBean.ListBean orderListBean : orderListBeen) {
            mShopList.add(orderListBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return NORMAL_SHOP;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CollectGroupListAdapter.ShopListViewHolder) {
            CollectGroupListAdapter.ShopListViewHolder shopListViewHolder = (CollectGroupListAdapter.ShopListViewHolder) holder;
            final MyGroupCollectBean.ResultBean.ListBean shopListBean = mShopList.get(position);
            Tools.loadRoundImg(mContext, shopListBean.getLogo(), shopListViewHolder.roundedImageView);
            shopListViewHolder.nameTv.setText(shopListBean.getShopName());
            // A missing price or exactly "0.00" hides the text with INVISIBLE, which keeps its
            // space in the row. A price of "35" shows the rmb_str prefix, then "35/人".
            if(!TextUtils.isEmpty(shopListBean.getAvgPrice()) && !"0.00".equals(shopListBean.getAvgPrice())){
                shopListViewHolder.avgTv.setVisibility(View.VISIBLE);
                shopListViewHolder.avgTv.setText(mContext.getString(R.string.rmb_str) + shopListBean.getAvgPrice() + "/人");
            } else {
                shopListViewHolder.avgTv.setVisibility(View.INVISIBLE);
            }

            // When distance is absent the text is cleared, so a recycled holder drops the previous
            // shop's distance.
            if(shopListBean.getDistince() != null && !TextUtils.isEmpty(shopListBean.getDistince())){
                // The value is treated as metres. Text that is not numeric throws
                // NumberFormatException from parseDouble.
                double distance = Double.parseDouble(shopListBean.getDistince());
                // The test is strictly greater, so exactly 1000 still shows as "1000m".
                if(distance > 1000){
                    DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                    // Anything beyond 99 km is capped: 120000 gives 120.0, so the row shows
                    // "99+km".
                    if (distance / 1000 > 99) {
                        shopListViewHolder.distanceTv.setText("99+km");
                    } else {
                        // One decimal place, with a trailing ".0" dropped: 2500 gives "2.5km",
                        // 3000 gives "3km". The format always uses a dot separator, whatever the
                        // device's locale, so the split finds it.
                        String distanceStr = df.format(distance / 1000);
                        String[] strs = distanceStr.split("\\.");
                        if ("0".equals(strs[1])) {
                            distanceStr = strs[0];
                        }
                        shopListViewHolder.distanceTv.setText(distanceStr + "km");
                    }
                } else {
                    // The cast truncates the fraction: 850.7 shows as "850m".
                    shopListViewHolder.distanceTv.setText((int)distance+"m");
                }
            } else {
                shopListViewHolder.distanceTv.setText("");
            }
            // As with distance, a missing area clears the recycled holder's old text.
            if(shopListBean.getTradingArea() != null && !TextUtils.isEmpty(shopListBean.getTradingArea())) {
                shopListViewHolder.tradingAreaTv.setText(shopListBean.getTradingArea());
            } else {
                shopListViewHolder.tradingAreaTv.setText("");
            }

            shopListViewHolder.specialDescTv.setText(shopListBean.getSpecialDesc());
            // A present score must parse as a float or parseFloat throws. A null score shows a
            // rating of 4.
            if (shopListBean.getAvgShopScore() != null) {
                shopListViewHolder.scoreRb.setRating(Float.parseFloat(shopListBean.getAvgShopScore()));
            } else {
                shopListViewHolder.scoreRb.setRating(4.0f);
            }

            // Clearing first keeps a recycled holder from piling the previous shop's coupon rows
            // onto this one.
            shopListViewHolder.activityContentLl.clear();
            List<MyGroupCollectBean.ResultBean.ListBean.CashCouponListBean> goodList = shopListBean.getCashCouponList();
            if(goodList != null && goodList.size() > 0) {
                for(MyGroupCollectBean.ResultBean.ListBean.CashCouponListBean goodInfoBean : goodList) {
                    // Inflated with no parent, so the root's layout params are not resolved
                    // against a container before the row is added.
                    View shopItemView = mInflater.inflate(R.layout.item_shop_ticket,null);
                    RoundedImageView mealIcon = shopItemView.findViewById(R.id.meal_icon);
                    TextView priceTv = shopItemView.findViewById(R.id.price_tv);
                    TextView oldPriceTv = shopItemView.findViewById(R.id.old_price_tv);
                    TextView descTv = shopItemView.findViewById(R.id.desc_tv);

                    Tools.loadRoundImg(mContext, goodInfoBean.getIcon(), mealIcon);
                    priceTv.setText(TextUtils.isEmpty(goodInfoBean.getPrice()) ? "" : goodInfoBean.getPrice());
                    oldPriceTv.setText(mContext.getString(R.string.rmb_str) + (TextUtils.isEmpty(goodInfoBean.getOldPrice()) ? "" : goodInfoBean.getOldPrice()));
                    // setFlags replaces every paint flag with exactly strike-through plus
                    // anti-alias.
                    oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 设置中划线并加清晰
                    descTv.setText(TextUtils.isEmpty(goodInfoBean.getSpecialDesc()) ? "" : goodInfoBean.getSpecialDesc());
                    shopListViewHolder.activityContentLl.addItem(shopItemView);
                }
            }
            // Past two coupons, the bar counts the ones beyond the first two: five coupons give
            // "查看其它3个团购".
            if (goodList != null && goodList.size() > 2) {
                int viewNum = goodList.size() - 2;
                shopListViewHolder.moreFg.setVisibility(View.VISIBLE);
                shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);
                shopListViewHolder.goodsNumTv.setText("查看其它" + viewNum + "个团购");
            } else {
                shopListViewHolder.moreFg.setVisibility(View.GONE);
                shopListViewHolder.moreLayout.setVisibility(View.GONE);
            }
            // A fresh listener on each bind captures this position's bean. Because the adapter
            // listener is looked up on click, a tap with none set does nothing.
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(shopListBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mShopList != null ? mShopList.size() : 0;
    }

    class ShopListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.avg_tv)
        TextView avgTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.score_rb)
        RatingBar scoreRb;
        @BindView(R.id.trading_area_tv)
        TextView tradingAreaTv;
        @BindView(R.id.special_desc_tv)
        TextView specialDescTv;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.activity_content_ll)
        ExpandLinearLayout activityContentLl;
        @BindView(R.id.more_fg)
        View moreFg;
        @BindView(R.id.goods_num_tv)
        TextView goodsNumTv;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;

        ShopListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Expanding turns the arrow from 0 to 180 degrees and hides the "see more" bar.
            // Collapsing turns it back from -180 to 0 and shows the bar again.
            activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isExpanded) {
                    if (isExpanded) {
                        ObjectAnimator.ofFloat(arrowImg, "rotation", 0, 180).start();
                        moreFg.setVisibility(View.GONE);
                        moreLayout.setVisibility(View.GONE);
                    } else {
                        ObjectAnimator.ofFloat(arrowImg, "rotation", -180, 0).start();
                        moreFg.setVisibility(View.VISIBLE);
                        moreLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Tapping the bar toggles the coupon list, which in turn fires the state listener
            // above.
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activityContentLl.toggle();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
    }

    public CollectGroupListAdapter.ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    public void setShopItemClickListener(CollectGroupListAdapter.ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }

    /**
     * Receives the whole bean of the tapped row.
     */
    public interface ShopItemClickListener {
        void onClick(MyGroupCollectBean.ResultBean.ListBean shopListBean);
    }
}
