/*
 * Confirmation screen that shows the card and amount passed by whatever started it, and closes
 * when the finish button is pressed. The back icon is hidden, which leaves btn_finish as the
 * on-screen way out.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;

public class RechargeSuccessAct extends BaseActivity{
	@BindView(R.id.back_iv)
	ImageView backIv;
	@BindView(R.id.back_tv)
	TextView back_Tv;
	@BindView(R.id.title_tv)
	TextView title_Tv;
	@BindView(R.id.right_tv)
	TextView right_Tv;
	
	@BindView(R.id.tv_card)
	TextView Tv_card;
	@BindView(R.id.tv_price)
	TextView Tv_price;
	@BindView(R.id.btn_finish)
	Button Btn_finish;
	
	private String card = "";
	private String price = "";
	
	@Override
	public void initParms(Bundle parms) {
		// Values come from the launching Intent's extras rather than from parms; getStringExtra
		// returns null for an absent extra, which replaces the empty default.
		card = getIntent().getStringExtra("card");
		price = getIntent().getStringExtra("price");
	}

	@Override
	public int getLayout() {
		return R.layout.act_charge_success;
	}

	@Override
	public void initView(View view) {
		backIv.setVisibility(View.GONE);
		back_Tv.setText("");
		title_Tv.setText("充值成功");
		Tv_card.setText(card);
		Tv_price.setText(price);
		Btn_finish.setOnClickListener(this);
	}

	@Override
	public void doBusiness(Context mContext) {
	
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			finish();
			break;
		case R.id.back_iv:
            finish();
			break;
		}
	}

}
