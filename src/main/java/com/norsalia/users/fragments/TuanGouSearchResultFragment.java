/*
 * Supplies the group-buy search to SearchResultFragment. It uses the searchTuangouShop method with
 * no extra parameters, reads the rows from the answer's result list, and shows them in a
 * CollectGroupListAdapter.
 */
package com.norsalia.users.fragments;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CollectGroupListAdapter;
import com.norsalia.users.beans.MyGroupCollectBean;

import java.util.List;
import java.util.Map;

/**
 * 团购 search results: the group-buy shops for the key with their cash coupons, page by page.
 */
public class TuanGouSearchResultFragment extends SearchResultFragment<MyGroupCollectBean.ResultBean.ListBean> {

    private CollectGroupListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.view_search_result_list;
    }

    @Override
    protected String method() {
        return "searchTuangouShop";
    }

    @Override
    protected void putParams(Map<String, String> params) {

    }

    @Override
    protected List<MyGroupCollectBean.ResultBean.ListBean> rowsOf(String answer) {
        return JSON.parseObject(answer, MyGroupCollectBean.class).getResult().getList();
    }

    @Override
    protected void showRows(List<MyGroupCollectBean.ResultBean.ListBean> rows, boolean isRefresh) {
        // A refresh replaces the adapter with the new rows. A later page is appended through
        // loadMore; if no adapter exists yet, one is created even when the call is not a refresh.
        if (isRefresh || adapter == null) {
            adapter = new CollectGroupListAdapter(mContext, rows);
            shopList.setAdapter(adapter);
        } else {
            adapter.loadMore(rows);
        }
    }

    @Override
    public void widgetClick(View v) {

    }
}
