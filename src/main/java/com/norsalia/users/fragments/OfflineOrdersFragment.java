/*
 * Shows the user's offline orders as a paged list with pull-to-refresh and load-more. initData
 * wires both listeners, builds the adapter over offlineOrderBeen and requests page 1.
 * getOfflineOrderList sends the page number, parses the reply on the OkHttp worker thread and
 * hands a success or failure message to mHandler. mHandler appends the rows on the main thread and
 * advances page. page and offlineOrderBeen are shared between the request code and the handler,
 * and a refresh resets both before it sends.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.OfflineOrderBean;
import com.norsalia.users.beans.OfflineOrderListResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.ItemDecoration;
import com.norsalia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 线下订单
 */

public class OfflineOrdersFragment extends BaseFragment {
    /**
     * Both views are filled by OfflineOrdersFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.offline_order_rv)
    RecyclerView offlineOrderRv;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshView;

    /**
     * These are the message codes for mHandler; GET_FAIL covers network errors, HTTP errors, empty
     * bodies and unparseable JSON.
     */
    private static final int GET_SUCCESS = 0;
    private static final int GET_FAIL = -1;
    /**
     * Accumulates every page loaded since the last refresh, and is handed to the adapter when the
     * adapter is built.
     */
    private List<OfflineOrderBean> offlineOrderBeen = new ArrayList<>();
    private CommonAdapter<OfflineOrderBean> commonAdapter;
    /**
     * This is the next page to request. It starts at 1, is reset to 1 on refresh, and rises by one
     * only after a successful non-empty page, so a failed or empty reply asks for the same page
     * again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragments_offline;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        offlineOrderRv.setLayoutManager(new LinearLayoutManager(mContext));
        offlineOrderRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 10)));
    }

    @Override
    protected void initData() {

        // A pull-down restarts from page 1 with a cleared list; load-more keeps the list and asks
        // for the current page.
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getOfflineOrderList(true, false);
            }
        });

        refreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getOfflineOrderList(false, false);
            }
        });
        commonAdapter = new CommonAdapter<OfflineOrderBean>(mContext, R.layout.item_offline_order, offlineOrderBeen) {
            @Override
            public void convert(ViewHolder holder, OfflineOrderBean offlineOrderBean) {
                holder.setText(R.id.shopname_tv, offlineOrderBean.getStrStoreName());
                holder.setText(R.id.order_date_tv, offlineOrderBean.getDtSaleDate());
                holder.setText(R.id.goods_name_tv, offlineOrderBean.getStrName() +"等商品");
                holder.setText(R.id.num_tv, "共"+offlineOrderBean.getDecQtty()+"件商品");
                holder.setText(R.id.order_monery_tv, "￥"+offlineOrderBean.getDecAmount());
                // The row compares orderType with the fixed label meaning "returned order" to show
                // the td_iv marker, and hides the marker for every other row because reused rows
                // would otherwise keep it from an earlier order.
                if (offlineOrderBean.getOrderType().equals("退单")){
                    holder.setVisible(R.id.td_iv, true);
                }else {
                    holder.setVisible(R.id.td_iv, false);
                }
            }
        };
        offlineOrderRv.setAdapter(commonAdapter);
        // Loads page 1 as soon as the adapter is attached, so the list fills without a pull.
        getOfflineOrderList(true,true);
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Requests one page. On refresh it first resets page to 1 and empties the shown list, then
     * posts the current page as the only parameter; the reply reaches mHandler as GET_SUCCESS with
     * a parsed bean or as GET_FAIL.
     */
    public void getOfflineOrderList(boolean isRefersh, boolean isShowLoading) {
        if (isRefersh) {
            page = 1;
            // Clearing before sending means the page-1 reply is appended to an empty list rather
            // than after the old rows.
            offlineOrderBeen.clear();
            commonAdapter.notifyDataSetChanged();
        }
        Map<String, String> params = new HashMap<>();
        // page is read now but only raised in the handler, so a load-more sent before the previous
        // reply arrives asks for the same page again.
        params.put("page", String.valueOf(page));

        // OkHttp runs these callbacks on a background thread, so they only post messages and never
        // touch views.
        OkHttpUtils.getInstance().doPost("http://read.example/interface/cmd/", "offlineOrder", "queryOfflineOrderList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Reading the whole body with string() also closes it; the unsuccessful branch
                    // closes the response explicitly instead.
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_SUCCESS;
                        // Parsing happens on the worker thread; the handler receives the bean
                        // ready to use, or a failure for a body that is not the answer.
                        try {
                            msg.obj = JSON.parseObject(s, OfflineOrderListResult.class);
                        } catch (JSONException e) {
                            msg.what = GET_FAIL;
                        }
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_FAIL);
                    }
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(GET_FAIL);
                }
            }
        });
    }

    /**
     * Runs on the thread that created it, which is the main thread when the fragment is built.
     * Every reply stops both the refresh and load-more spinners first, so neither keeps spinning
     * after a failure.
     * A reply that arrives after the views are gone is dropped.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) {
                return;
            }
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
            switch (msg.what) {
                case GET_SUCCESS:
                    // GET_SUCCESS is only sent with obj set from parseObject, so the cast matches.
                    OfflineOrderListResult offlineOrderListResult = (OfflineOrderListResult) msg.obj;
                    // Only code "0" with at least one order counts. For example, after pages 1 and
                    // 2 arrive, page is 3; an empty third page leaves it at 3.
                    if ("0".equals(offlineOrderListResult.getResultcode()) && offlineOrderListResult.getResult() != null && offlineOrderListResult.getResult().size() > 0) {
                        page = page + 1;
                        offlineOrderBeen.addAll(offlineOrderListResult.getResult());
                        commonAdapter.addDatas(offlineOrderBeen);
                        commonAdapter.notifyDataSetChanged();
                    }
                    break;
                case GET_FAIL:
                    // Every failure, including an unparseable body, shows the same network
                    // message.
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * Lets callers outside the fragment reload from page 1, the same way as the first load.
     */
    public void refreshData(){
        getOfflineOrderList(true,true);
    }
}
