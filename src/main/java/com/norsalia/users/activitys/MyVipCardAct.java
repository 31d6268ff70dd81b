/*
 * Shows the member's card number and name, fetches a code string from the server, and draws it as
 * both a QR image and a CODE_128 barcode. doBusiness calls getVipInfo, whose OkHttp callback runs
 * on a background thread and passes the parsed bean or a failure code to mHandler, which updates
 * views on the main thread. A successful load goes through setVipInfo, which renders both images
 * and starts a 61-second countdown whose finish calls getVipInfo again, so fetching, rendering and
 * counting down repeat in a loop. onDestroy cancels the pending countdown, which ends that loop.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.VipCodeBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.QRDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MyVipCardAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.vip_code_tv)
    TextView vipCodeTv;
    @BindView(R.id.card_type_tv)
    TextView cardTypeTv;
    @BindView(R.id.coupon_ewm_iv)
    ImageView couponEwmIv;
    @BindView(R.id.vip_info_tv)
    TextView vipInfoTv;
    @BindView(R.id.update_tv)
    TextView updateTv;
    @BindView(R.id.qr_layout)
    LinearLayout qrLayout;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.vip_code_layout)
    LinearLayout vipCodeLayout;

    @BindView(R.id.tip_img)
    ImageView tipImg;
    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.tip2)
    TextView tip2;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tip3)
    TextView tip3;
    @BindView(R.id.tip4)
    TextView tip4;
    @BindView(R.id.coupon_one_iv)
    ImageView couponOneIv;

    /**
     * Holds the last code string from the server, shared by the two images and the enlarged dialog
     * opened from the barcode; it keeps its initial value until the first successful load.
     */
    private String qrCode = "";
    /**
     * Result code that switches the screen to the empty layout instead of the code layout.
     */
    private static final String EMPTY_INFO = "0002";

    /**
     * Message type for a parsed response; 10001 below marks a failed request.
     */
    private static final int GET_INFO_SUCCESS = 0x00;

    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, the main
     * thread, so the view changes below run there even though messages are posted from OkHttp's
     * worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_INFO_SUCCESS:
                    VipCodeBean vipCodeBean = (VipCodeBean) msg.obj;
                    // Only code "0" reaches setVipInfo; every other outcome starts no new
                    // countdown, so the automatic refresh stops there.
                    if ("0".equals(vipCodeBean.getResultcode())) {
                        qrLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        setVipInfo(vipCodeBean);
                    } else if (EMPTY_INFO.equals(vipCodeBean.getResultcode())) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        qrLayout.setVisibility(View.GONE);
                    } else {
                        // Any code other than "0" and EMPTY_INFO leaves both layouts as they were
                        // and only shows the server's description.
                        toast(vipCodeBean.getResultdesc());
                    }
                    break;
                // Sent both on an I/O failure and on a non-2xx HTTP status; the empty layout is
                // reused as an offline notice by swapping its image and first two texts and hiding
                // the card number row, the divider and the last two tips.
                case 10001:
                    line.setVisibility(View.INVISIBLE);
                    vipCodeLayout.setVisibility(View.INVISIBLE);
                    qrLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    tip3.setVisibility(View.GONE);
                    tip4.setVisibility(View.GONE);
                    tipImg.setImageResource(R.drawable.wwl);
                    tip1.setText("网络不给力");
                    tip2.setText("请检查网络连接状态");
                    break;
            }
        }
    };

    /*
         设置会员信息
         */
    private void setVipInfo(VipCodeBean vipCodeBean) {
        qrCode = vipCodeBean.getResult().getStrRetValue();
        // The QR image is encoded synchronously on the main thread, with its side given by
        // Tools.dip2px(mContext, 80).
        Bitmap qrBmp = QRCodeEncoder.syncEncodeQRCode(qrCode, Tools.dip2px(mContext, 80));
        couponEwmIv.setImageBitmap(qrBmp);

        // The same string is encoded again as a CODE_128 barcode requested at 300 by 300; tapping
        // this image opens QRDialog with qrCode.
        Bitmap oneMap = creatBarcode(qrCode, 300, 300);
        couponOneIv.setImageBitmap(oneMap);

        // Every successful load starts a fresh countdown, so the refresh cycle continues for as
        // long as fetches succeed and the screen is open.
        update();
    }

    private String cardName;
    private String cardNum;
    private CountDownTimer time;

    @Override
    public void initParms(Bundle parms) {
        cardName = parms.getString("cardName");
        cardNum = parms.getString("cardNum");
    }

    @Override
    public int getLayout() {
        return R.layout.act_my_vip;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        vipInfoTv.setOnClickListener(this);
        couponOneIv.setOnClickListener(this);
        vipCodeTv.setText(cardNum);
        cardTypeTv.setText(cardName);
    }

    /**
     * 更新二维码倒计时
     */
    private void update() {
        updateTv.setText("60s " + getString(R.string.auto_update));
        // Runs for 61 s in 1 s ticks, and each tick rewrites the label with the whole seconds
        // left; onFinish starts the next fetch. The timer is kept in the time field so onDestroy
        // can cancel it.
        time = new CountDownTimer(61000, 1000) {
            @Override
            public void onTick(long l) {
                // The cast binds before the division, so the long is narrowed first, which holds
                // because it never exceeds 61000; integer division then truncates, e.g. 45300 ms
                // left shows "45s".
                int second = (int) l / 1000;
                updateTv.setText(second + "s " + getString(R.string.auto_update));
            }

            @Override
            public void onFinish() {
                getVipInfo();
            }
        };
        time.start();
    }

    /**
     * 获取会员信息
     */
    private void getVipInfo() {
        String url = "https://server.example/read_interface/cmd/";
        String cmd = "useraccount";
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", ContactUtils.ACCOUNT);
        OkHttpUtils.getInstance().doPost(url, cmd, "appMyQRCode", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(10001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This callback runs on OkHttp's thread, so results go to mHandler as messages
                // instead of touching views here.
                if (response.isSuccessful()) {
                    String str = response.body().string();
                    // fastjson maps the body into VipCodeBean; the bean travels as msg.obj and is
                    // cast back in handleMessage.
                    VipCodeBean vipCodeBean = JSON.parseObject(str, VipCodeBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_INFO_SUCCESS;
                    msg.obj = vipCodeBean;
                    mHandler.sendMessage(msg);
                } else {
                    // The unread response is closed so its connection is released before the
                    // failure is reported.
                    response.close();
                    mHandler.sendEmptyMessage(10001);
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Starts the first fetch; every later fetch comes from the countdown's onFinish.
        getVipInfo();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                startActivity(VipExclusiveAct.class);
                break;
            // The dialog gets whatever qrCode holds at tap time, which is the most recently
            // rendered code.
            case R.id.coupon_one_iv:
                QRDialog qrDialog = new QRDialog(this, R.style.MyDialogStyle, qrCode);
                qrDialog.show();
                break;
            case R.id.vip_info_tv:
                startActivity(MemberInfoAct.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, which are null until this runs; binding fails if any listed
        // id is missing from the content view.
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen, so it fetches no code after leaving it.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Draws contents as a CODE_128 barcode; the requested size goes to the encoder, which decides
     * the final size.
     */
    public static Bitmap creatBarcode(String contents, int desiredWidth, int desiredHeight) {
        return encodeAsBitmap(contents, BarcodeFormat.CODE_128, desiredWidth, desiredHeight);
    }

    /**
     * Turns a one-bit BitMatrix into an ARGB bitmap, using opaque black for set modules and opaque
     * white for the rest.
     */
    protected static Bitmap encodeAsBitmap(String contents,
                                           BarcodeFormat format, int desiredWidth, int desiredHeight) {
        final int WHITE = 0xFFFFFFFF;
        final int BLACK = 0xFF000000;
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = null;

        try {
            result = writer.encode(contents, format, desiredWidth, desiredHeight, null);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // The bitmap takes the matrix's own width and height, not the requested ones.
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row, so module (x, y) lands at y * width + x; e.g. with
            // width 300, (5, 2) goes to index 605.
            final int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because rows are packed without padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
