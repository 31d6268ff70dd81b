/*
 * Loads a list of VIP-exclusive items from the server and shows them in a RecyclerView, with a
 * DefineErrorLayout switching between success, empty and error states. getData posts the request
 * through OkHttpUtils. Its callback runs off the main thread, so it only parses the reply and
 * hands the result to mHandler, which updates the views on the main thread. doBusiness makes the
 * first call, and the error layout's retry button calls getData again.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.VipExclusiveBean;
import com.norsalia.users.beans.VipExclusiveResultBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.DefineErrorLayout;
import com.norsalia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class VipExclusiveAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.coupon_rv)
    RecyclerView couponRv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Replaced whole by each accepted reply, not appended to.
     */
    private List<VipExclusiveBean> vipList = new ArrayList<>();

    /**
     * Message code for a parsed reply; the request callbacks send 10001 for every kind of failure.
     */
    private static final int GET_VIP_SUCCESS = 1;


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VIP_SUCCESS:
                    hideLoading();
                    VipExclusiveResultBean rb = (VipExclusiveResultBean) msg.obj;
                    // A resultcode of "0" means the server accepted the call; any other code shows
                    // the error state and toasts the server's resultdesc.
                    if ("0".equals(rb.getResultcode())) {
                        //成功
                        vipList = rb.getResult().getList();
                        // An accepted reply with zero items shows the empty state and leaves any
                        // earlier adapter in place.
                        if (vipList.size() != 0) {
                            errorLayout.showSuccess();
                            setVipList(vipList);
                        } else {
                            errorLayout.showEmpty();
                        }
                    } else {
                        //失败
                        errorLayout.showError();
                        toast(rb.getResultdesc());
                    }

                    break;
                // Sent on a network failure, a non-successful HTTP status, or an IOException while
                // reading the body.
                case 10001:
                    hideLoading();
                    errorLayout.showError();
                    break;
            }
        }
    };
    private void setVipList(List<VipExclusiveBean> vipList) {
        // A new adapter is built for each list; it maps each bean's title and VIP content into the
        // row's two text views.
        CommonAdapter<VipExclusiveBean> commonAdapter = new CommonAdapter<VipExclusiveBean>(mContext, R.layout.item_vip_exclusive, vipList) {
            @Override
            public void convert(ViewHolder holder, VipExclusiveBean vipExclusiveBean) {
                holder.setText(R.id.title_tv, vipExclusiveBean.getTitle());
                holder.setText(R.id.content_tv, vipExclusiveBean.getVipContent());
            }

        };
        couponRv.setAdapter(commonAdapter);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_vip_exclusive;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.vip_exclusive);
        backIv.setOnClickListener(this);

        errorLayout.bindView(couponRv);
        //失败后重新获取数据按钮的监听事件
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

        // The layout manager is set here, before setVipList attaches an adapter; without a layout
        // manager the RecyclerView lays out no rows.
        couponRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        // Only type "1" is requested.
        params.put("type", "1");
        OkHttpUtils.getInstance().doPost("http://read.shop.example/read_interface/cmd/", "usermanage", "queryForVipList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(10001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // The body is read as text and parsed with fastjson into a
                        // VipExclusiveResultBean, which travels to the handler in msg.obj.
                        String str = response.body().string();
                        VipExclusiveResultBean vipExclusiveResultBean = JSON.parseObject(str, VipExclusiveResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_VIP_SUCCESS;
                        msg.obj = vipExclusiveResultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        // Closes the response, whose body is never read, before reporting the
                        // failure.
                        response.close();
                        mHandler.sendEmptyMessage(10001);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure while reading the body is reported the same way as a network
                    // failure.
                    mHandler.sendEmptyMessage(10001);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
