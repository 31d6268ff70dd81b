/*
 * Lists a shop's goods types in the left column. Each row shows the type name and its cart count,
 * the count only when it is above 0 and the shop is open. selectPosition marks the highlighted
 * row. setTypes resets it to 0, and a tap moves it, redraws the whole list and then reports the
 * position to the listener. setTypes and setIsShopClosed only store values, so nothing changes on
 * screen until the list is redrawn.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.beans.WTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's goods types, each with how many of its goods are in the cart (not shown while the shop is
 * closed); the selected type is highlighted, a tap selects it and tells the listener.
 */
public class ShopLeftRecyclerAdapter extends RecyclerView.Adapter<ShopLeftRecyclerAdapter.TypeHolder> {

    public interface OnTypeClickListener {
        void onTypeClick(View v, int position);
    }

    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before setTypes is called.
     */
    private List<WTypeBean> types = new ArrayList<>();
    private boolean isShopClosed;
    private int selectPosition;
    private OnTypeClickListener listener;

    public ShopLeftRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setIsShopClosed(boolean isShopClosed) {
        this.isShopClosed = isShopClosed;
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    /** New types: the first is selected (its goods are the ones loaded with them). */
    public void setTypes(List<WTypeBean> types) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show at the
        // next redraw.
        this.types = types;
        selectPosition = 0;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_left_type, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        WTypeBean type = types.get(position);
        holder.typeNameTv.setText(type.getName());
        holder.typeCountTv.setText(String.valueOf(type.getCount()));
        // e.g. a count of 3 in an open shop shows "3"; a count of 0, or any count in a closed
        // shop, hides the badge.
        holder.typeCountTv.setVisibility(!isShopClosed && type.getCount() > 0 ? View.VISIBLE : View.GONE);
        // White marks the selected row; every other row gets the grey color.
        holder.itemView.setBackgroundResource(position == selectPosition ? R.color.white : R.color.color_f2f2f2);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    class TypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView typeNameTv;
        final TextView typeCountTv;

        TypeHolder(View view) {
            super(view);
            typeNameTv = view.findViewById(R.id.type_name_tv);
            typeCountTv = view.findViewById(R.id.type_count_tv);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes during a pending layout change, e.g. right after the data changed;
            // such a tap is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectPosition = position;
            // A full redraw, so the previously selected row also loses its white background.
            notifyDataSetChanged();
            if (listener != null) {
                // The listener runs after the highlight has moved, so getSelectPosition already
                // returns this position.
                listener.onTypeClick(v, position);
            }
        }
    }
}
