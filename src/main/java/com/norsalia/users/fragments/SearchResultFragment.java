/*
 * Runs a paged shop search for subclasses. queryData posts key, page, pageSize and the subclass's
 * own params to the subclass's method of the search cmd, and tags the request as a refresh (arg1
 * 1) or a load-more (arg1 0). mHandler checks resultcode, then asks rowsOf for the rows and
 * showRows to display them; page advances only after rows were shown. errorLayout switches between
 * the list, the empty notice and the error notice. Refresh, load-more and retry all call queryData
 * again with the stored searchKey, so nothing loads until a caller first calls queryData with a
 * key.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.net.AnswerCallback;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.DefineErrorLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the 外卖 and 团购 search results share: the shops for a key, page by page (pull to refresh, more at
 * the list's end), the empty notice and the network error notice with retry. The layout holds
 * refresh_layout, shop_list and error_layout.
 */
public abstract class SearchResultFragment<T> extends BaseFragment {

    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    /**
     * This is the number of rows per page; a page shorter than this tells the refresh layout there
     * is nothing more to load.
     */
    private static final int PAGE_SIZE = 10;

    DefineErrorLayout errorLayout;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView shopList;
    protected String searchKey;
    /**
     * This is the next page to request. A refresh resets it to 1 and each shown page increments
     * it, so after pages 1 and 2 have loaded it is 3.
     */
    private int page = 1;

    /** The search method of cmd "search". */
    protected abstract String method();

    /** The parameters besides key and page, e.g. the sort order. */
    protected abstract void putParams(Map<String, String> params);

    /** The rows of a successful answer. */
    protected abstract List<T> rowsOf(String answer);

    /** Shows the rows: a new list for the first page, appended for the next ones. */
    protected abstract void showRows(List<T> rows, boolean isRefresh);

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        errorLayout = view.findViewById(R.id.error_layout);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        shopList = view.findViewById(R.id.shop_list);
        // errorLayout binds the refresh layout rather than the list, so the empty and error
        // notices hide the whole pull-to-refresh area.
        errorLayout.bindView(refreshLayout);
        shopList.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryData(true, searchKey);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryData(false, searchKey);
            }
        });
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1 with the last key.
                queryData(true, searchKey);
            }
        });
    }

    @Override
    protected void initData() {

    }

    public void queryData(boolean isRefresh, String searchKey) {
        // The key is stored so the refresh, load-more and retry listeners reuse the key of the
        // last search.
        this.searchKey = searchKey;
        // Only a refresh resets paging and shows the loading indicator; a load-more keeps page as
        // it is.
        if (isRefresh) {
            page = 1;
            showLoading();
        }
        Map<String, String> params = new HashMap<>();
        params.put("key", searchKey);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        putParams(params);
        // arg1 records the kind of request, because the handler cannot otherwise tell a refresh
        // answer from a load-more answer.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "search", method(), params,
                new AnswerCallback(mHandler, SUCCESS, FAIL, isRefresh ? 1 : 0));
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) {
                return;
            }
            // The loading and refresh indicators are ended for every outcome, before branching.
            hideLoading();
            refreshLayout.finishRefresh();
            switch (msg.what) {
                case SUCCESS:
                    String answer = (String) msg.obj;
                    boolean isRefresh = msg.arg1 == 1;
                    // Only resultcode and resultdesc are read here; the subclass parses the same
                    // text again for its rows.
                    ResultBean resultBean = JSON.parseObject(answer, ResultBean.class);
                    if (!"0".equals(resultBean.getResultcode())) {
                        refreshLayout.finishLoadmore();
                        toast(resultBean.getResultdesc());
                        break;
                    }
                    List<T> rows = rowsOf(answer);
                    // A missing list is treated as empty.
                    if (rows == null) {
                        rows = new ArrayList<>();
                    }
                    // An empty first page shows the empty notice. An empty later page falls
                    // through: it appends nothing and closes load-more, since 0 < PAGE_SIZE.
                    if (isRefresh && rows.isEmpty()) {
                        errorLayout.showEmpty();
                        break;
                    }
                    page++;
                    errorLayout.showSuccess();
                    showRows(rows, isRefresh);
                    // For example, 7 rows on a page gives 7 < 10, so load-more is marked as
                    // finished with no more data.
                    refreshLayout.finishLoadmore(0, true, rows.size() < PAGE_SIZE);
                    break;
                case FAIL:
                    // On failure page is unchanged, so the next load-more asks for the same page
                    // again.
                    refreshLayout.finishLoadmore();
                    errorLayout.showError();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };
}
