/*
 * Shows the offline orders screen. It sets the shared title bar's text and back button, then adds
 * OfflineOrdersFragment into offline_orders_fl as the screen's content.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.fragments.OfflineOrdersFragment;

/**
 * 线下订单: the title bar over OfflineOrdersFragment.
 */
public class OfflineOrdersAct extends BaseActivity {

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_offline_orders;
    }

    @Override
    public void initView(View view) {
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.offline_orders);
        getSupportFragmentManager().beginTransaction().add(R.id.offline_orders_fl, new OfflineOrdersFragment()).commit();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // Only the back button is registered with this click listener.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
