/*
 * Loads the signed-in member's profile and lets them change the ID card number. doBusiness and
 * updateIdCard both go through post. post adds the account phone, calls a usermanage action, fills
 * a VipInfoSBean on OkHttp's thread and hands it to mHandler with the caller's code. mHandler runs
 * on the main thread and hides the loading view. It then fills the five text views, or, after an
 * accepted ID update, closes the edit dialog and shows the number kept in newIdCard. A network
 * failure and a non-success status share the FAIL code and a bad_network toast.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.VipInfoSBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.ui.NoticeWithIdCardEditDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 会员信息: the member's name, ID card, phone, address and points; the ID card can be changed.
 */
public class MemberInfoAct extends BaseActivity {

    private static final String URL = "https://server.example/read_interface/cmd/";
    /**
     * post passes GET_INFO_SUCCESS or UPDATE_ID_SUCCESS through as the message code; FAIL can come
     * from either request.
     */
    private static final int GET_INFO_SUCCESS = 0;
    private static final int UPDATE_ID_SUCCESS = 1;
    private static final int FAIL = 10001;

    private TextView nameTv;
    private TextView idCardTv;
    private TextView phoneTv;
    private TextView addressTv;
    private TextView integralTv;
    /**
     * Replaced on each tap of the ID card row; an accepted update dismisses the one opened last.
     */
    private NoticeWithIdCardEditDialog idCardDialog;
    /**
     * Set before the update request and shown only when the server accepts it, so a rejected ID
     * leaves the old text on screen.
     */
    private String newIdCard;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            // Null for FAIL messages, and that branch never reads it.
            VipInfoSBean info = (VipInfoSBean) msg.obj;
            switch (msg.what) {
                case GET_INFO_SUCCESS:
                    // Result code "0" means success; otherwise the server's resultdesc is shown as
                    // a toast.
                    if ("0".equals(info.resultcode)) {
                        nameTv.setText(info.result.strName);
                        idCardTv.setText(info.result.strID);
                        phoneTv.setText(info.result.phone);
                        addressTv.setText(info.result.strAddress);
                        integralTv.setText(info.result.integralDeclare);
                    } else {
                        toast(info.resultdesc);
                    }
                    break;
                case UPDATE_ID_SUCCESS:
                    if ("0".equals(info.resultcode)) {
                        idCardDialog.dismiss();
                        idCardTv.setText(newIdCard);
                    } else {
                        toast(info.resultdesc);
                    }
                    break;
                case FAIL:
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_member_info;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.member_info);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.id_card_layout).setOnClickListener(this);
        nameTv = findViewById(R.id.name_tv);
        idCardTv = findViewById(R.id.id_card_tv);
        phoneTv = findViewById(R.id.phone_tv);
        addressTv = findViewById(R.id.address_tv);
        integralTv = findViewById(R.id.integral_tv);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Starts with an empty map, so post adds the phone as the only parameter and the query is
        // keyed by the account alone.
        post("queryVipInfo", new HashMap<String, String>(), GET_INFO_SUCCESS);
    }

    /** 修改身份证号 */
    private void updateIdCard(String idCard) {
        // Kept so that the handler can show the new number once the server accepts it.
        newIdCard = idCard;
        HashMap<String, String> params = new HashMap<>();
        params.put("strID", idCard);
        post("updateIdCard", params, UPDATE_ID_SUCCESS);
    }

    /** Asks about the signed-in member; the answer (a VipInfoSBean, result only for the query) goes to the handler as what. */
    private void post(String method, HashMap<String, String> params, final int what) {
        showLoading();
        // Writes into the caller's map, so every request carries the account phone and replaces
        // any phone entry already there.
        params.put("phone", ContactUtils.ACCOUNT);
        OkHttpUtils.getInstance().doPost(URL, "usermanage", method, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    VipInfoSBean info = new VipInfoSBean();
                    // JsonHelper fills the bean in place from the body text before it is posted
                    // with the caller's code.
                    JsonHelper.JSON(info, response.body().string());
                    mHandler.obtainMessage(what, info).sendToTarget();
                } else {
                    // Closes the unread body, then reports the non-success status as FAIL.
                    response.close();
                    mHandler.sendEmptyMessage(FAIL);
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
            case R.id.id_card_layout:
                // Each tap builds a new dialog, prefilled below with the ID currently shown.
                idCardDialog = new NoticeWithIdCardEditDialog(this, R.style.MyDialogStyle, 18);
                idCardDialog.setDialogTitleTv(R.string.id_card_edit);
                idCardDialog.setDialogContentTv(idCardTv.getText().toString());
                idCardDialog.setDialogBtnClick(new NoticeWithIdCardEditDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn(String content) {
                        // The dialog stays open until the server accepts the new ID; a rejection
                        // only shows a toast.
                        updateIdCard(content);
                    }
                });
                idCardDialog.show();
                break;
        }
    }
}
