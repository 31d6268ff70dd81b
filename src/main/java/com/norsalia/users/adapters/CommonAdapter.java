package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norsalia.users.ui.ViewHolder;

import java.util.List;

/**
 * A list adapter for one item layout: each row of the list is shown through convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final int layoutId;
    private final List<T> datas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    /**
     * Called on every bind with that row's item; recycled holders still show the previous row
     * until it runs.
     */
    public abstract void convert(ViewHolder holder, T t);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the list handed to the constructor; changes to that list show only after a notify.
        convert(holder, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Appends the rows and shows them. The list the adapter was built on already holds its rows,
     * so handing that list back only shows it again, each row once.
     */
    public void addDatas(List<T> more) {
        // The check is identity, not equals. A different list holding the same rows is appended,
        // which doubles them.
        if (more != datas) {
            datas.addAll(more);
        }
        // Redraws every row, even when nothing was added.
        notifyDataSetChanged();
    }
}
