/*
 * Shows a paged list of wallet changes with pull-to-refresh and load-more. A refresh, the error
 * layout's retry button and the first load all call queryWalletChangeList with isRefresh true, and
 * load-more calls it with false. The network callback runs off the main thread, so it only posts a
 * SUCCESS or FAIL message to mHandler. mHandler updates the list, the refresh layout and the error
 * layout on the main thread. page and detailAdapter are shared between these steps: page is the
 * next page to request, and a null detailAdapter means no rows are on screen yet.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norsalia.users.R;
import com.norsalia.users.adapters.DetailAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.DetailResultBean;
import com.norsalia.users.beans.WalletChangeListBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DetailedAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView back_Tv;
    @BindView(R.id.title_tv)
    TextView title_Tv;
    @BindView(R.id.right_tv)
    TextView right_Tv;
    @BindView(R.id.detail_list)
    RecyclerView detailList;
    @BindView(R.id.spring_view)
    SmartRefreshLayout springView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    List<DetailResultBean> detailResultBeanList = null;

    /**
     * The next page to request. A refresh resets it to 1, and each response with resultcode "0"
     * advances it, even when that response has no rows.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * The message codes passed from the network callback to mHandler to tell success from failure.
     */
    private final int SUCCESS = 256;
    private static final int FAIL = 32;
    /**
     * Holds only the rows of the last page received, not every row loaded so far.
     */
    private List<WalletChangeListBean.Result.ListInfo> detailbeans = new ArrayList<>();
    /**
     * When null, the handler builds a new adapter and replaces the list. Otherwise it appends the
     * new page to this adapter.
     */
    private DetailAdapter detailAdapter = null;


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_detail;
    }

    @Override
    public void initView(View view) {
        // This footer text is a static field, so it changes every ClassicsFooter until onDestroy
        // puts back the other text.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "没有更多了哦～";
        backIv.setOnClickListener(this);
        title_Tv.setText("明细");
        errorLayout.bindView(springView);
        detailList.setLayoutManager(new LinearLayoutManager(mContext));
        springView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryWalletChangeList(true);
            }
        });
        springView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                queryWalletChangeList(false);
            }
        });
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryWalletChangeList(true);
            }
        });
        // The first load goes through the refresh path, so it starts at page 1 with no adapter.
        queryWalletChangeList(true);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Requests one page of size pageSize, using the current page number. With isRefresh true the
     * request is for page 1, and dropping the adapter makes the handler replace the shown rows
     * rather than append to them.
     */
    public void queryWalletChangeList(boolean isRefresh) {
        showLoading();
        if (isRefresh) {
            this.page = 1;
            detailAdapter = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", pageSize + "");
        // OkHttp runs this callback on a background thread, so it must not touch views and hands
        // every result to mHandler instead.
        OkHttpUtils.getInstance().doPost("http://read.example/read_interface/cmd/", "wallet", "queryWalletChangeList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once, so it is kept in rv for logging and parsing.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Log.i("test2", rv);
                        WalletChangeListBean walletChangeListBean = new WalletChangeListBean();
                        JsonHelper.JSON(walletChangeListBean, rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = SUCCESS;
                        msg.obj = walletChangeListBean;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(FAIL);
                    }
                } else {
                    // Closes the unread body on the error path. On the success path, string()
                    // consumes the body.
                    response.close();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }


    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs on the
     * main looper and may update views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    hideLoading();
                    WalletChangeListBean walletChangeListBean = (WalletChangeListBean) msg.obj;
                    if ("0".equals(walletChangeListBean.resultcode)) {
                        springView.finishRefresh();
                        page++;
                        if (walletChangeListBean.result.list.size() > 0) {
                            detailbeans = walletChangeListBean.result.list;
                            if (detailAdapter == null) {
                                // Clears any no-more-data state left by an earlier list before the
                                // new first page is shown.
                                springView.resetNoMoreData();
                                errorLayout.showSuccess();
                                // The third argument tells the footer whether all data is loaded.
                                // Here it is false, so load-more stays enabled.
                                springView.finishLoadmore(0, true, false);
                                detailAdapter = new DetailAdapter(mContext, detailbeans);
                                detailList.setAdapter(detailAdapter);
                                // everything already loaded on the first page
                                if (detailAdapter.getSize() == walletChangeListBean.result.count) {
                                    springView.finishLoadmore(0, true, true);
                                }
                            } else {
                                // A later page goes onto the end of the existing adapter, and the
                                // footer stays open for more.
                                detailAdapter.loadMore(detailbeans);
                                springView.finishLoadmore(0, true, false);
                            }
                        } else {
                            if (detailAdapter == null) {
                                // The first page came back empty, so the empty state replaces the
                                // list.
                                errorLayout.showEmpty();
                            } else {
                                if (page != 1) {
                                    springView.finishLoadmore(0, true, true);
                                }
                            }
                        }
                    } else {
                        // The server answered with a non-"0" resultcode. Both refresh and
                        // load-more spinners are stopped, and the server's description is shown as
                        // a toast.
                        springView.finishRefresh();
                        springView.finishLoadmore();
                        toast(walletChangeListBean.resultdesc);
                    }
                    break;
                case FAIL:
                    hideLoading();
                    springView.finishLoadmore();
                    springView.finishRefresh();
                    // A failed load more keeps the rows already shown.
                    if (detailAdapter == null) {
                        errorLayout.showError();
                    }
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts back the footer text that initView replaced, so other screens don't keep this
        // screen's text.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "我也是有底线的~";
    }
}
