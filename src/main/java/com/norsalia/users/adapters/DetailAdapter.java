/*
 * Lists wallet balance changes in a RecyclerView, one row per entry. Each row shows a title, the
 * amount and the date. onBindViewHolder colours the amount by sign. An empty amount shows as
 * "+0.00", and amounts containing "-" use the color_333333 colour. loadMore appends pages and
 * removepos deletes a row, and both refresh the whole list.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.WalletChangeListBean;

import java.util.List;

/**
 * 账单明细adapter
 */

public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Held by reference. getmTDetailItemBeen returns this same list, and both loadMore and
     * removepos change it.
     */
    private List<WalletChangeListBean.Result.ListInfo> detailResultBeen;

    private Context mContext;
    private LayoutInflater mInfalter;


    /**
     * Null-aware comparison: returns true when both are null, otherwise defers to object1.equals.
     * It overloads rather than overrides Object.equals.
     */
    public boolean equals(Object object1, Object object2) {
        return object1 == null ? object2 == null : object1.equals(object2);
    }

    public DetailAdapter(Context mContext, List<WalletChangeListBean.Result.ListInfo> detailResultBeen) {
        this.mContext = mContext;
        this.mInfalter = LayoutInflater.from(mContext);
        this.detailResultBeen = detailResultBeen;
    }

    public List<WalletChangeListBean.Result.ListInfo> getmTDetailItemBeen() {
        return detailResultBeen;
    }


    public void loadMore(List<WalletChangeListBean.Result.ListInfo> tempBeen) {
        for (WalletChangeListBean.Result.ListInfo tDetailItemBean : tempBeen) {
            detailResultBeen.add(tDetailItemBean);
        }
        notifyDataSetChanged();
    }


    /**
     * An out-of-range pos throws IndexOutOfBoundsException from List.remove.
     */
    public void removepos(int pos) {
        detailResultBeen.remove(pos);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tOrderItemView = mInfalter.inflate(R.layout.item_detail, parent, false);
        return new TOrderListViewHolder(tOrderItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof TOrderListViewHolder) {

            TOrderListViewHolder tOrderListViewHolder = (TOrderListViewHolder) holder;

            WalletChangeListBean.Result.ListInfo tDetailItemBean = detailResultBeen.get(position);

            tOrderListViewHolder.Tv_title.setText(tDetailItemBean.strType);

            // A null or empty amount is shown as "+0.00" in the color_ff2422 colour.
            if (TextUtils.isEmpty(tDetailItemBean.decAmount)){

                tOrderListViewHolder.Tv_price.setTextColor(mContext.getResources().getColor(R.color.color_ff2422));
                tOrderListViewHolder.Tv_price.setText("+0.00");
            }else{


                // A "-" anywhere in the text marks the entry as negative. The amount is displayed
                // as received in both branches, so no "+" is added to positive values.
                if (tDetailItemBean.decAmount.indexOf("-")!=-1){
                    tOrderListViewHolder.Tv_price.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    tOrderListViewHolder.Tv_price.setText(tDetailItemBean.decAmount);
                }else{
                    tOrderListViewHolder.Tv_price.setTextColor(mContext.getResources().getColor(R.color.color_ff2422));
                    tOrderListViewHolder.Tv_price.setText(tDetailItemBean.decAmount);
                }

            }


            tOrderListViewHolder.Tv_time.setText(tDetailItemBean.dtDate);

        }
    }

    @Override
    public int getItemCount() {


        return detailResultBeen != null ? detailResultBeen.size() : 0;
    }


    /**
     * Returns the same count as getItemCount.
     */
    public int getSize() {
        return detailResultBeen != null ? detailResultBeen.size() : 0;
    }

    class TOrderListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView Tv_title;

        @BindView(R.id.tv_price)
        TextView Tv_price;


        @BindView(R.id.tv_time)
        TextView Tv_time;

        TOrderListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
