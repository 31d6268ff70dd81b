/*
 * Supplies the takeaway shop search to SearchResultFragment and adds a sort parameter chosen from
 * a filter bar and a drop-down list. Clicks on the bar and the list reach widgetClick. sortBy then
 * stores the sort code, closes the drop-down, highlights the chosen bar item and calls queryData
 * to reload from page 1 with the current key. Rows go to a single WaimaiSearchShopAdapter created
 * in initView, which replaces or appends them; tapping a shop opens MarketShopAct with its shopId.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.activitys.MarketShopAct;
import com.norsalia.users.adapters.WaimaiSearchShopAdapter;
import com.norsalia.users.beans.WaimaiSearchShopBean;

import java.util.List;
import java.util.Map;

/**
 * 外卖 search results: the shops for the key, sorted by the filter bar (综合排序 opens the drop-down of
 * 综合排序/评分最高/起送价最低/配送费最低; 销量最高 and 距离最近 sort at once). A shop opens the market shop.
 */
public class WaimaiSearchResultFragment extends SearchResultFragment<WaimaiSearchShopBean.Result.Shop> {

    /**
     * None of these views is assigned in this class, yet initView calls setOnClickListener on
     * several of them.
     */
    LinearLayout searchResultLl;
    TextView filterZhpxTv;
    ImageView pxIv;
    TextView filterXlzgTv;
    TextView filterZlzjTv;
    TextView filterListZhpxTv;
    TextView filterListPfzgTv;
    TextView filterListQsjzdTv;
    TextView filterListPsfzdTv;
    LinearLayout menuLayout;
    LinearLayout filterListLl;
    LinearLayout filterLl;

    /** 0 综合, 1 销量最高, 2 距离最近, 3 评分最高, 4 起送价最低, 5 配送费最低. */
    private String sort = "0";
    private WaimaiSearchShopAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waimai_search_result;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // super.initView has to run first, because it finds shopList, which the adapter is set on
        // below.
        super.initView(view, savedInstanceState);
        for (View v : new View[]{menuLayout, filterXlzgTv, filterZlzjTv, filterListLl, filterListZhpxTv,
                filterListPfzgTv, filterListQsjzdTv, filterListPsfzdTv}) {
            // The fragment itself is the click listener; the ids it handles are the ones switched
            // on in widgetClick.
            v.setOnClickListener(this);
        }
        adapter = new WaimaiSearchShopAdapter(mContext, new WaimaiSearchShopAdapter.ShopClickListener() {
            @Override
            public void onClick(WaimaiSearchShopBean.Result.Shop shop) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shop.shopId);
                startActivity(MarketShopAct.class, bundle);
            }
        });
        // The adapter is created once here, so showRows only has to pass the rows and the refresh
        // flag.
        shopList.setAdapter(adapter);
    }

    @Override
    protected String method() {
        return "searchWaimaiShop";
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // sort is read for every request, so a load-more keeps the order of the refresh before it.
        params.put("sort", sort);
    }

    @Override
    protected List<WaimaiSearchShopBean.Result.Shop> rowsOf(String answer) {
        return JSON.parseObject(answer, WaimaiSearchShopBean.class).result.list;
    }

    @Override
    protected void showRows(List<WaimaiSearchShopBean.Result.Shop> rows, boolean isRefresh) {
        adapter.addShops(rows, isRefresh);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.menu_layout:
                // The menu toggles the drop-down; a tap on the drop-down's own container closes
                // it.
                filterListLl.setVisibility(filterListLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.filter_list_ll:
                filterListLl.setVisibility(View.GONE);
                break;
            case R.id.filter_xlzg_tv:
                sortBy("1", filterXlzgTv);
                break;
            case R.id.filter_zlzj_tv:
                sortBy("2", filterZlzjTv);
                break;
            case R.id.filter_list_zhpx_tv:
                sortBy("0", filterListZhpxTv);
                break;
            case R.id.filter_list_pfzg_tv:
                sortBy("3", filterListPfzgTv);
                break;
            case R.id.filter_list_qsjzd_tv:
                sortBy("4", filterListQsjzdTv);
                break;
            case R.id.filter_list_psfzd_tv:
                sortBy("5", filterListPsfzdTv);
                break;
        }
    }

    /** Marks the chosen order in the bar (a drop-down entry becomes the bar's first text) and searches again. */
    private void sortBy(String sort, TextView chosen) {
        this.sort = sort;
        filterListLl.setVisibility(View.GONE);
        TextView barItem = chosen;
        // A drop-down entry's text is copied into filterZhpxTv, which then takes the highlight in
        // its place; a bar item keeps the highlight itself.
        if (chosen.getParent() == filterListLl) {
            filterZhpxTv.setText(chosen.getText());
            barItem = filterZhpxTv;
        }
        // Exactly one of the three bar items gets color_ff2422, and the other two get
        // color_333333.
        for (TextView item : new TextView[]{filterZhpxTv, filterXlzgTv, filterZlzjTv}) {
            item.setTextColor(ContextCompat.getColor(mContext, item == barItem ? R.color.color_ff2422 : R.color.color_333333));
        }
        // A new order restarts paging from page 1 with the current key.
        queryData(true, searchKey);
    }
}
