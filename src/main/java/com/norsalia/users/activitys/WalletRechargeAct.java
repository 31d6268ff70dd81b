/*
 * Recharges the user's wallet from a stored-value card in three server round trips. Pressing the
 * recharge button with both fields non-empty calls checkCardInfo. An accepted check makes mHandler
 * call queryCardDeposit, whose reply opens a confirmation dialog showing the card's deposit.
 * Confirming calls accountRecharge, and an accepted recharge opens RechargeSuccessAct with the
 * card number and price. Each request's OkHttp callback only parses the reply and posts a message,
 * so every view change and each next request starts from mHandler on the main thread. Two text
 * watchers keep per-field flags that both gate and restyle the button.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.beans.AccountRechargeBean;
import com.norsalia.users.beans.CardDepositBean;
import com.norsalia.users.beans.CheckCardInfoBean;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WalletRechargeAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView back_Tv;
    @BindView(R.id.title_tv)
    TextView title_Tv;
    @BindView(R.id.right_tv)
    TextView right_Tv;
    @BindView(R.id.ed_card)
    EditText Ed_card;
    @BindView(R.id.ed_password)
    EditText Ed_password;
    @BindView(R.id.btn_recharge)
    Button Btn_recharge;

    /**
     * Message codes for the handler's switch. Each request type posts its own code on success, and
     * every failure posts FAIL.
     */
    private final int SUCCESS = 0x100;
    private static final int FAIL = 0x20;
    private final int CHECK_SUCCESS = 0x30;
    private final int ACCOUNT_SUCCESS = 0x400;

    /**
     * The deposit from the last accepted query, passed on to the success screen; it stays "0"
     * until a query is accepted.
     */
    private String price = "0";

    /**
     * Set to 1 while the card field holds any text and 0 when it is empty; passwordinputstate does
     * the same for the password field.
     */
    private int cardinputstate = 0;
    private int passwordinputstate = 0;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int getLayout() {
        return R.layout.act_wallet_recharge;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        back_Tv.setText("");
        title_Tv.setText("余额充值");
        Btn_recharge.setOnClickListener(this);
        Ed_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the flag and button style follow the current text; for
                // example, deleting the last character sets the flag to 0 and greys the button.
                if(s.length()>0){
                    cardinputstate = 1;
                }else{
                    cardinputstate = 0;
                }
                setButtonState();
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        Ed_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0){
                    passwordinputstate = 1;
                }else{
                    passwordinputstate = 0;
                }
                setButtonState();
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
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
            case R.id.btn_recharge:
                // The button stays clickable while a field is empty; this check makes such a press
                // do nothing.
                if (cardinputstate == 1 && passwordinputstate == 1) {
                    checkCardInfo(Ed_card.getText().toString(), Ed_password.getText().toString());
                }
                break;
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHECK_SUCCESS:
                    CheckCardInfoBean checkCardInfoBean = (CheckCardInfoBean) msg.obj;
                    // "0" is the accepted code in all three replies; any other code toasts the
                    // server's resultdesc and ends the chain. The card number is read from the
                    // field again at this point, so the field's current text is what gets queried.
                    if ("0".equals(checkCardInfoBean.resultcode)) {
                        //成功
                        queryCardDeposit(Ed_card.getText().toString());
                    } else {
                        //失败
                        toast(checkCardInfoBean.resultdesc);
                    }
                    break;
                case SUCCESS:
                    CardDepositBean cardDepositBean = (CardDepositBean) msg.obj;
                    // On acceptance, price is stored before the dialog opens so that the success
                    // screen can receive it later.
                    if ("0".equals(cardDepositBean.resultcode)) {
                        //成功
                        price = cardDepositBean.result.deposit;
                        showdialog(cardDepositBean.result.deposit);
                    } else {
                        //失败
                        toast(cardDepositBean.resultdesc);
                    }
                    break;
                case ACCOUNT_SUCCESS:
                    AccountRechargeBean accountRechargeBean = (AccountRechargeBean) msg.obj;
                    // On acceptance, the card field's text and the stored price go to
                    // RechargeSuccessAct as the "card" and "price" extras, and this screen closes.
                    if ("0".equals(accountRechargeBean.resultcode)) {
                        //成功
                        Intent intent = new Intent(WalletRechargeAct.this,RechargeSuccessAct.class);
                        intent.putExtra("card",Ed_card.getText().toString());
                        intent.putExtra("price",price);
                        startActivity(intent);
                        finish();
                    } else {
                        //失败
                        toast(accountRechargeBean.resultdesc);
                    }
                    break;
                // Only this case hides the loading indicator from the handler; the reply cases
                // rely on the hideLoading call in the request callback.
                case FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    public void queryCardDeposit(String cardNo) {
        // Shows the loading indicator; a failed request clears it through the FAIL case.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("cardNo", cardNo);
        // Read endpoint, module "wallet", command queryCardDeposit; only the card number is sent.
        OkHttpUtils.getInstance().doPost("https://read.shop.example/read_interface/cmd/", "wallet", "queryCardDeposit", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    String str = response.body().string();
                    Log.i("test2", str);
                    CardDepositBean cardDepositBean = new CardDepositBean();
                    // JsonHelper.JSON fills the fields of the new bean from the reply text, and
                    // the bean reaches the handler in msg.obj.
                    JsonHelper.JSON(cardDepositBean, str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = SUCCESS;
                    msg.obj = cardDepositBean;
                    mHandler.sendMessage(msg);

                } else {
                    // Closes the unread response before posting FAIL.
                    response.close();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }

    public void checkCardInfo(String cardNo, String cardPass) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("cardNo", cardNo);
        params.put("cardPass", cardPass);
        // Sends both card number and password to the read endpoint; an HTTP success posts
        // CHECK_SUCCESS whatever the server's resultcode.
        OkHttpUtils.getInstance().doPost("https://read.shop.example/read_interface/cmd/", "wallet", "checkCardInfo", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    String str = response.body().string();
                    Log.i("test2", str);
                    CheckCardInfoBean checkCardInfoBean = new CheckCardInfoBean();
                    JsonHelper.JSON(checkCardInfoBean, str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = CHECK_SUCCESS;
                    msg.obj = checkCardInfoBean;
                    mHandler.sendMessage(msg);

                } else {
                    response.close();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }

    public void accountRecharge(String cardNo, String cardPass) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("cardNo", cardNo);
        params.put("cardPass", cardPass);
        // Unlike the two lookups, the recharge itself goes to the write endpoint, again with card
        // number and password.
        OkHttpUtils.getInstance().doPost("https://write.shop.example/write_interface/cmd/", "wallet", "accountRecharge", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    hideLoading();
                    String str = response.body().string();
                    AccountRechargeBean accountRechargeBean = new AccountRechargeBean();
                    JsonHelper.JSON(accountRechargeBean, str);
                    Message msg = mHandler.obtainMessage();
                    msg.what = ACCOUNT_SUCCESS;
                    msg.obj = accountRechargeBean;
                    mHandler.sendMessage(msg);
                } else {
                    response.close();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        });
    }

    /**
     * Styles the button as active when both flags are 1, and greyed-out otherwise; clickability is
     * not changed here.
     */
    public void setButtonState() {
        if (cardinputstate == 1 && passwordinputstate == 1) {
            Btn_recharge.setBackground(getResources().getDrawable(R.drawable.shape_btn_focus_bg));
            Btn_recharge.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            Btn_recharge.setBackground(getResources().getDrawable(R.drawable.shape_btn_noclick_bg));
            Btn_recharge.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    public void showdialog(String deposit) {
        // The message embeds the deposit in quotes after a currency sign. Cancel does nothing, so
        // the user stays on this screen. The sure button sends the recharge with the card and
        // password read from the fields at that moment.
        showNoticeDialog(R.string.cancel_str, 0, R.string.punching, 0, "", 0, "\n确定充值吗?储值卡内有余额\"¥" + deposit + "\"\n", R.color.color_333333, Gravity.CENTER,
                new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {
                    }

                    @Override
                    public void sureBtn() {
                        accountRecharge(Ed_card.getText().toString(),Ed_password.getText().toString());
                    }
                });
    }
}
