/*
 * Shows the wallet balance and links to the detail and recharge screens. onResume calls
 * queryWalletInfo, so the balance reloads every time the screen returns to the front, including
 * after coming back from the recharge screen. The OkHttp callback runs off the main thread and
 * passes a WalletInfoBean or a failure code to mHandler, which hides the loading indicator and
 * then updates the price text or shows a toast.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.WalletInfoBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MyWalletAct extends BaseActivity{
	@BindView(R.id.back_iv)
	ImageView backIv;
	@BindView(R.id.back_tv)
	TextView back_Tv;
	@BindView(R.id.title_tv)
	TextView title_Tv;
	@BindView(R.id.right_tv)
	TextView right_Tv;
	
	@BindView(R.id.tv_price)
	TextView Tv_price;
	@BindView(R.id.btn_recharge)
	Button btn_Recharge;
	
	/**
	 * Message types for mHandler; they only need to differ from each other.
	 */
	private final int SUCCESS = 0x100;
	private final static int FAIL = 0x20;
	@Override
	public void initParms(Bundle parms) {
		
	}

	@Override
	public int getLayout() {
		return R.layout.act_my_wallet;
	}

	@Override
	public void initView(View view) {
		backIv.setOnClickListener(this);
		back_Tv.setText("");
		title_Tv.setText("钱包");
		right_Tv.setText("明细");
		right_Tv.setVisibility(View.VISIBLE);
		right_Tv.setOnClickListener(this);
		
		right_Tv.setOnClickListener(this);
		btn_Recharge.setOnClickListener(this);
	}

	@Override
	public void doBusiness(Context mContext) {
	
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
            finish();
			break;
		case R.id.right_tv:
			startActivity(new Intent(this,DetailedAct.class));
			break;
		case R.id.btn_recharge:
			startActivity(new Intent(this,WalletRechargeAct.class));
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in doBusiness refreshes the balance after returning from other
		// screens.
		queryWalletInfo();
	}
	
	/**
	 * Built on the main thread, so handleMessage can touch views; hideLoading runs for every
	 * message, whatever its type.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideLoading();
			switch (msg.what) {
			case SUCCESS:
				WalletInfoBean result = (WalletInfoBean) msg.obj;
				if ("0".equals(result.resultcode)) {
					// An empty deposit leaves the previous text in place; otherwise it is shown
					// after a yuan sign, e.g. "12.50" becomes "¥12.50".
					if (!TextUtils.isEmpty(result.result.deposit)) {
						Tv_price.setText("¥" + result.result.deposit);
					}
					
				}else {
					toast(result.resultdesc);
				}
				break;
			case FAIL:
				hideLoading();
				toast(R.string.bad_network);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 *查询钱包信息
	 */
	public void queryWalletInfo() {
		showLoading();
		String url = "http://server.example/read_interface/cmd/";
		String cmd = "wallet";
		HashMap<String, String> params = new HashMap<>();
		// The request carries an empty parameter map, so only the url, command and
		// "queryWalletInfo" arguments set it apart.
		OkHttpUtils.getInstance().doPost(url, cmd, "queryWalletInfo", params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				mHandler.sendEmptyMessage(FAIL);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					hideLoading();
					String str = response.body().string();
					WalletInfoBean walletInfoBean = new WalletInfoBean();
					JsonHelper.JSON(walletInfoBean, str);

					Message msg = mHandler.obtainMessage();
					msg.what = SUCCESS;
					msg.obj = walletInfoBean;
					mHandler.sendMessage(msg);
				} else {
					// Closing the unread response releases its connection before FAIL is reported.
					response.close();
					mHandler.sendEmptyMessage(FAIL);
				}
			}
		});
	}
}
