/*
 * Shows the member's home page as a list of entries read from R.array.main_entries, where each
 * position opens a screen. Positions 0, 2 and 3 start their activities directly. Position 1 first
 * posts the signed-in account to the server for its card and parses the reply on OkHttp's callback
 * thread. It then hands the result to mHandler, which runs on the main thread, hides the loading
 * view and opens MyVipCardAct. The card screen opens after success, failure and a non-success
 * status alike; only its extras differ.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.VipCodeBean;
import com.norsalia.users.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The start: the member's home page, a plain list of entries.
 */
public class MainAct extends BaseActivity {
    /**
     * The only message code sent; handleMessage never checks msg.what, so every message opens the
     * card screen.
     */
    private static final int GET_CARD_DONE = 1;

    /** 会员卡: opens the card screen with the card's name and number; it shows the "no card" and network states itself. */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every outcome, so the loading view shown in getVipCard is hidden on failure
            // too.
            hideLoading();
            Bundle bundle = new Bundle();
            VipCodeBean vipCodeBean = (VipCodeBean) msg.obj;
            // A failed call or a non-success status leaves obj null, so MyVipCardAct gets an empty
            // bundle and no card extras.
            if (vipCodeBean != null && vipCodeBean.getResult() != null) {
                bundle.putString("cardName", vipCodeBean.getResult().getStrCardName());
                bundle.putString("cardNum", vipCodeBean.getResult().getStrCard());
            }
            startActivity(MyVipCardAct.class, bundle);
        }
    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_main;
    }

    @Override
    public void initView(View view) {
        // This is the root screen, so the shared title bar's back button is hidden.
        findViewById(R.id.back_iv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.app_name);
        ListView entryList = findViewById(R.id.entry_list);
        entryList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.main_entries)));
        entryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of R.array.main_entries; a position past 3 does
                // nothing.
                switch (position) {
                    case 0:
                        startActivity(MyWalletAct.class);
                        break;
                    case 1:
                        getVipCard();
                        break;
                    case 2:
                        startActivity(OfflineOrdersAct.class);
                        break;
                    case 3:
                        startActivity(MainSearchAct.class);
                        break;
                }
            }
        });
    }

    private void getVipCard() {
        // Each callback below ends by posting GET_CARD_DONE, which is what hides this loading
        // view.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", ContactUtils.ACCOUNT);
        OkHttpUtils.getInstance().doPost("https://server.example/read_interface/cmd/", "useraccount", "appMyQRCode", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_CARD_DONE);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Stays null for a non-2xx status, which the handler then treats like a failure.
                VipCodeBean vipCodeBean = null;
                if (response.isSuccessful()) {
                    vipCodeBean = JSON.parseObject(response.body().string(), VipCodeBean.class);
                }
                // Closes the response on both paths; on success body().string() has already read
                // the body.
                response.close();
                // Carries the parsed bean, or null, over to the main thread, where hideLoading and
                // the bundle work run.
                mHandler.obtainMessage(GET_CARD_DONE, vipCodeBean).sendToTarget();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }
}
