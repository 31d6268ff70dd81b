/*
 * Stand-in for SmartRefreshLayout (the library is not served here). It holds one list: a pull down at the
 * list's top refreshes; scrolling into the list's end, or a pull up there, loads more until finishLoadmore
 * says there is no more data.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stacks the header, the list and the footer in a vertical LinearLayout and only shows or hides
 * the header and footer. The library's layout is a ViewGroup that moves its content along with the
 * pull.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final TextView header;
    private final ClassicsFooter footer;
    private final int touchSlop;
    private final int pullDistance;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        footer = new ClassicsFooter(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, pullDistance));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (content != null) {
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.height = 0;
            params.weight = 1;
        }
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        checkLoadmore();
                    }
                }
            });
        }
    }

    private void checkLoadmore() {
        if (loadmoreListener == null || loading || refreshing || noMoreData || content.canScrollVertically(1)) {
            return;
        }
        loading = true;
        footer.setLoading();
        loadmoreListener.onLoadmore(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return isPulling(ev) || isPullingUp(ev);
        }
        return false;
    }

    /** A pull up at the list's end loads more, also when the whole list fits on the screen. */
    private boolean isPullingUp(MotionEvent ev) {
        return downY - ev.getY() > touchSlop && content != null && !content.canScrollVertically(1);
    }

    private boolean isPulling(MotionEvent ev) {
        return refreshListener != null && !refreshing && ev.getY() - downY > touchSlop
                && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isPulling(ev)) {
                    header.setText(ev.getY() - downY >= pullDistance ? "释放立即刷新" : "下拉可以刷新");
                    header.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isPulling(ev) && ev.getY() - downY >= pullDistance) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    refreshListener.onRefresh(this);
                } else if (!refreshing) {
                    header.setVisibility(GONE);
                }
                if (isPullingUp(ev)) {
                    checkLoadmore();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0, true, noMoreData);
    }

    /** The delay is not kept: the list shows the outcome at once. */
    public SmartRefreshLayout finishLoadmore(int delayed, boolean success, boolean noMoreData) {
        loading = false;
        this.noMoreData = noMoreData;
        footer.setNoMoreData(noMoreData);
        return this;
    }

    public SmartRefreshLayout resetNoMoreData() {
        return finishLoadmore(0, true, false);
    }
}
