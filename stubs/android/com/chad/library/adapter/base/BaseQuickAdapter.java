/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (the library is not served here): an adapter
 * over a list of T whose rows come from one layout, each held by a holder of the subclass's type K (built from
 * the type argument, inner classes too). With an empty list it shows its empty view; with a load-more listener
 * a footer ends the list and asks for the next page when it is shown (loading, failed: tap to retry, end).
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int ROW = 0;
    private static final int EMPTY_VIEW = 1;
    private static final int LOAD_MORE_VIEW = 2;
    private static final int MORE = 0, LOADING = 1, FAIL = 2, END = 3;

    private final int layoutResId;
    private List<T> data;
    private RecyclerView recyclerView;
    private FrameLayout emptyLayout;
    private RequestLoadMoreListener loadMoreListener;
    private int loadMoreStatus = MORE;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreStatus = MORE;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyItemRangeInserted(data.size() - newData.size(), newData.size());
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setEmptyView(int layoutResId) {
        emptyLayout = new FrameLayout(recyclerView.getContext());
        emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLayout.addView(LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false));
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    /** The page asked for has come: the footer may ask for the next one. */
    public void loadMoreComplete() {
        setLoadMoreStatus(MORE);
    }

    /** No more pages: the footer says so and asks no more. */
    public void loadMoreEnd() {
        setLoadMoreStatus(END);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(FAIL);
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        if (hasLoadMoreView()) {
            notifyItemChanged(data.size());
        }
    }

    private boolean showsEmptyView() {
        return data.isEmpty() && emptyLayout != null;
    }

    private boolean hasLoadMoreView() {
        return loadMoreListener != null && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : data.size() + (hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return EMPTY_VIEW;
        }
        return position < data.size() ? ROW : LOAD_MORE_VIEW;
    }

    /** Stable ids for adapters that ask for them: a row is known by its place (the list only grows at its end). */
    @Override
    public long getItemId(int position) {
        int viewType = getItemViewType(position);
        return viewType == ROW ? position : -1 - viewType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            return (K) new BaseViewHolder(emptyLayout);
        }
        if (viewType == LOAD_MORE_VIEW) {
            // The footer here is a plain TextView with fixed texts, while the library's load-more
            // footer is inflated from its load-more view layout with a progress view.
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (40 * parent.getResources().getDisplayMetrics().density)));
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(0xff999999);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreStatus == FAIL) {
                        setLoadMoreStatus(MORE);
                    }
                }
            });
            return (K) new BaseViewHolder(footer);
        }
        return createHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == ROW) {
            convert(holder, data.get(position));
        } else if (viewType == LOAD_MORE_VIEW) {
            if (loadMoreStatus == MORE) {
                loadMoreStatus = LOADING;
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreListener.onLoadMoreRequested();
                    }
                });
            }
            String[] texts = {"", "正在加载...", "加载失败，请点我重试", "没有更多数据"};
            ((TextView) holder.itemView).setText(texts[loadMoreStatus]);
        }
    }

    /** A holder of the subclass's type argument K (an inner class gets this adapter as its outer instance). */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        for (Class<?> c = getClass(); c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                    Class<?> holderClass = (Class<?>) argument;
                    try {
                        if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                            Constructor<?> constructor = holderClass.getDeclaredConstructor(holderClass.getDeclaringClass(), View.class);
                            constructor.setAccessible(true);
                            return (K) constructor.newInstance(this, view);
                        }
                        Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                        constructor.setAccessible(true);
                        return (K) constructor.newInstance(view);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("can't build " + holderClass, e);
                    }
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }
}
