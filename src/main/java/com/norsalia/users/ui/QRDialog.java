/*
 * Shows a dialog holding a bitmap built from the qrCode string by MyVipCardAct.creatBarcode, sized
 * to 85% of the screen width and 80% of its height. Tapping the image dismisses the dialog and
 * then notifies the optional close listener; tapping the surrounding layout only dismisses.
 */
package com.norsalia.users.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsalia.users.R;
import com.norsalia.users.activitys.MyVipCardAct;

public class QRDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private ImageView couponOneIv;

	private String qrCode;
	private LinearLayout qrLl;

	private LayoutInflater mInflater;
	private View dialogView;

	/**
	 * The context must be an Activity, since the cast below throws otherwise. qrCode is stored
	 * before initView because initView turns it into the bitmap.
	 */
	public QRDialog(Context context, int them, String qrCode) {
		super(context, them);
		mContext = context;
		this.qrCode = qrCode;
		initView();

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		Window dialogWindow = getWindow();
		// 设置宽高
		WindowManager.LayoutParams p = dialogWindow.getAttributes();

		// On a 1920 by 1080 px screen this yields 1536 px high and 918 px wide.
		p.height = (int) (dm.heightPixels * 0.8);
		p.width = (int) (dm.widthPixels * 0.85);

		dialogWindow.setAttributes(p);
	}

	@SuppressLint("InflateParams")
	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		dialogView = mInflater.inflate(R.layout.dialog_qr, null);
		setContentView(dialogView);

		couponOneIv = dialogView.findViewById(R.id.coupon_one_iv);
		qrLl = dialogView.findViewById(R.id.qr_ll);
		qrLl.setOnClickListener(this);

		couponOneIv.setClickable(true);
		couponOneIv.setOnClickListener(this);
		Bitmap oneMap = MyVipCardAct.creatBarcode(qrCode,
				300, 300);
		couponOneIv.setImageBitmap(oneMap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coupon_one_iv:
			this.dismiss();
			// Runs after dismiss; with no listener set, the tap simply closes the dialog.
			if (newUserCancelListener != null) {
				newUserCancelListener.newUserDoClose();
			}
			break;
	
		case R.id.qr_ll:
			this.dismiss();
			break;

		}
	}

	private NewUserCancelListener newUserCancelListener;

	public NewUserCancelListener getNewUserCancelListener() {
		return newUserCancelListener;
	}

	public void setNewUserCancelListener(
			NewUserCancelListener newUserCancelListener) {
		this.newUserCancelListener = newUserCancelListener;
	}

	public interface NewUserCancelListener {
		public void newUserDoClose();
	}

}
