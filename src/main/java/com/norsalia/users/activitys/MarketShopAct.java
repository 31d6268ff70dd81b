/*
 * Shows one market shop, passed as extra shopId. The goods fragment is added in initView, and
 * doBusiness fetches the shop's info. The reply travels from OkHttp's thread through mHandler to
 * the main thread. There it fills the title, announcement, activity count and closed notice, keeps
 * the info in shopInfo for the click handlers, and posts OnGetShopInfoEvent with the closed flag
 * for EventBus subscribers. A network failure and a non-success status both end in the FAIL
 * message and a bad_network toast.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.event.OnGetShopInfoEvent;
import com.norsalia.users.fragments.MarketGoodsFragment;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.ShopActivitiesDialog;
import com.norsalia.users.ui.ShopAnnounceDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A market shop (extra shopId): its name, announcement and activities above its goods (MarketGoodsFragment),
 * which start loading once the shop's info says whether it is closed (OnGetShopInfoEvent).
 */
public class MarketShopAct extends BaseActivity {

    /**
     * Message codes sent from the request callbacks to mHandler.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;

    private String shopId;
    /**
     * Stays null until a successful reply; the announcement click checks for that.
     */
    private WaimaiShopInfoResult.ShopInfoBean shopInfo;
    private TextView titleTv;
    private TextView announceTv;
    private TextView activitiesTv;
    private TextView closedTv;

    @Override
    public void initParms(Bundle parms) {
        // A missing extra becomes an empty id, which is still sent to both the fragment and the
        // info request.
        shopId = parms.getString("shopId", "");
    }

    @Override
    public int getLayout() {
        return R.layout.act_market_shop;
    }

    @Override
    public void initView(View view) {
        findViewById(R.id.back_iv).setOnClickListener(this);
        titleTv = findViewById(R.id.title_tv);
        announceTv = findViewById(R.id.shop_announce_tv);
        activitiesTv = findViewById(R.id.shop_activities_tv);
        closedTv = findViewById(R.id.shop_closed_tv);
        announceTv.setOnClickListener(this);
        activitiesTv.setOnClickListener(this);
        // The fragment gets the same shopId that the info request uses.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.goods_container, MarketGoodsFragment.newInstance(shopId)).commit();
    }

    @Override
    public void doBusiness(Context mContext) {
        // mHandler hides this loading view for both SUCCESS and FAIL.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        OkHttpUtils.getInstance().doPost("http://api.shop.example/read_interface/cmd/", "shop", "queryShopInfo", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message msg = mHandler.obtainMessage(SUCCESS);
                    // The body is parsed here on OkHttp's thread, so the handler only receives the
                    // finished bean.
                    msg.obj = JSON.parseObject(response.body().string(), WaimaiShopInfoResult.class);
                    msg.sendToTarget();
                } else {
                    // Only the failure path closes here, since the body is never read on it.
                    response.close();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideLoading();
            switch (msg.what) {
                case SUCCESS:
                    WaimaiShopInfoResult result = (WaimaiShopInfoResult) msg.obj;
                    // Result code "0" means success; any other code shows the server's resultdesc
                    // and leaves the views as they were.
                    if ("0".equals(result.getResultcode())) {
                        shopInfo = result.getResult();
                        titleTv.setText(shopInfo.getShopName());
                        announceTv.setText("公告：" + shopInfo.getAnnouncement());
                        // Counts online plus offline activities, treating a null list as empty;
                        // e.g. 2 online activities and no offline list give "2个活动".
                        int activities = size(shopInfo.getOnlineList()) + size(shopInfo.getOfflineList());
                        activitiesTv.setText(activities + "个活动");
                        // With a count of 0 the activities row is hidden instead of reading
                        // "0个活动".
                        activitiesTv.setVisibility(activities > 0 ? View.VISIBLE : View.GONE);
                        closedTv.setVisibility(shopInfo.isClosed() ? View.VISIBLE : View.GONE);
                        // Posted after the views are filled, carrying only the closed flag.
                        EventBus.getDefault().post(new OnGetShopInfoEvent(shopInfo.isClosed()));
                    } else {
                        toast(result.getResultdesc());
                    }
                    break;
                case FAIL:
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * Null-safe size used for the activity count.
     */
    private static int size(java.util.List<?> list) {
        return list == null ? 0 : list.size();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.shop_announce_tv:
                // Ignores the tap until the shop info has arrived.
                if (shopInfo != null) {
                    new ShopAnnounceDialog(this, shopInfo.getAnnouncement()).show();
                }
                break;
            case R.id.shop_activities_tv:
                new ShopActivitiesDialog.Builder(this).addOnlineList(shopInfo.getOnlineList())
                        .addOfflineList(shopInfo.getOfflineList()).build().show();
                break;
        }
    }
}
