/*
 * Shows shop search results as rows that grow page by page through addShops, which clears the list
 * for a first page and otherwise appends before redrawing. Binding a row loads its logo through
 * Tools.loadImg and writes the text fields. It also formats the distance in metres or kilometres
 * and sets a tap that hands the row's shop to shopClickListener. The adapter owns its list, so the
 * page lists are copied in rather than kept.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.beans.WaimaiSearchShopBean;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 外卖搜索结果 shop list: picture, name, score, sales, minimum order, delivery fee and distance.
 */
public class WaimaiSearchShopAdapter extends RecyclerView.Adapter<WaimaiSearchShopAdapter.ShopHolder> {

    private final Context mContext;
    /**
     * Owned by this adapter; each page's shops are copied into it by addShops.
     */
    private final List<WaimaiSearchShopBean.Result.Shop> shops = new ArrayList<>();
    /**
     * Called on every row tap without a null check, so it must be given a listener.
     */
    private final ShopClickListener shopClickListener;

    public interface ShopClickListener {
        void onClick(WaimaiSearchShopBean.Result.Shop shop);
    }

    public WaimaiSearchShopAdapter(Context context, ShopClickListener shopClickListener) {
        this.mContext = context;
        this.shopClickListener = shopClickListener;
    }

    /** A first page replaces the shops shown, a later one is appended. */
    public void addShops(List<WaimaiSearchShopBean.Result.Shop> page, boolean isFirstPage) {
        // A first page, e.g. a new search, drops the old results before the page is appended.
        if (isFirstPage) {
            shops.clear();
        }
        shops.addAll(page);
        notifyDataSetChanged();
    }

    @Override
    public ShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopHolder(LayoutInflater.from(mContext).inflate(R.layout.item_waimai_search_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(ShopHolder holder, int position) {
        final WaimaiSearchShopBean.Result.Shop shop = shops.get(position);
        Tools.loadImg(mContext, shop.logo, holder.logoIv);
        holder.nameTv.setText(shop.shopName);
        // The score is shown followed by 分.
        holder.scoreTv.setText(shop.score + "分");
        holder.salesTv.setText("月售" + shop.sales);
        // The minimum order and the delivery fee share one line, each prefixed with the rmb_str
        // string.
        holder.priceTv.setText("起送" + mContext.getString(R.string.rmb_str) + shop.startPrice
                + " | 配送" + mContext.getString(R.string.rmb_str) + shop.deliveryFee);
        // Distances under 1000 are shown in metres; from 1000 up they are shown in km with one
        // decimal, e.g. 1234 gives "1.2km". Locale.US keeps the decimal separator a dot.
        holder.distanceTv.setText(shop.distance < 1000 ? shop.distance + "m"
                : String.format(Locale.US, "%.1fkm", shop.distance / 1000.0));
        // A new listener on each bind captures this row's shop, so a recycled view reports the
        // shop it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopClickListener.onClick(shop);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    static class ShopHolder extends RecyclerView.ViewHolder {
        final ImageView logoIv;
        final TextView nameTv;
        final TextView scoreTv;
        final TextView salesTv;
        final TextView priceTv;
        final TextView distanceTv;

        ShopHolder(View view) {
            super(view);
            logoIv = view.findViewById(R.id.logo_iv);
            nameTv = view.findViewById(R.id.name_tv);
            scoreTv = view.findViewById(R.id.score_tv);
            salesTv = view.findViewById(R.id.sales_tv);
            priceTv = view.findViewById(R.id.price_tv);
            distanceTv = view.findViewById(R.id.distance_tv);
        }
    }
}
