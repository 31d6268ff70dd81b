/*
 * Gives every screen one fixed start-up order and shared helpers. onCreate passes the intent
 * extras to initParms, inflates getLayout() and sets it as content, binds the annotated views,
 * calls initView with the inflated root, and calls doBusiness last. Subclasses can therefore rely
 * on parameters and views being ready when their business code runs. Clicks on views that use the
 * activity as their listener all go to widgetClick. One progress dialog, built on first use, backs
 * showLoading and hideLoading and is dismissed in onDestroy.
 */
package com.norsalia.users.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norsalia.users.R;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.ui.NoticeDialog;

import butterknife.ButterKnife;

/**
 * Base of every screen: reads the extras, sets the layout, binds the views, then initView and doBusiness.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context mContext;
    /**
     * Created on the first showLoading and reused after that; it is only read or changed inside
     * runnables posted to the UI thread.
     */
    private ProgressDialog loadingDialog;

    public abstract void initParms(Bundle parms);

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract void doBusiness(Context mContext);

    public abstract void widgetClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Bundle extras = getIntent().getExtras();
        // initParms never receives null: a launch without extras gets an empty Bundle.
        initParms(extras != null ? extras : new Bundle());
        View view = getLayoutInflater().inflate(getLayout(), null);
        setContentView(view);
        // Binding finds views in the content set just above, so it has to come after
        // setContentView and before initView uses the bound fields.
        ButterKnife.bind(this);
        initView(view);
        doBusiness(this);
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /** May be called from any thread. */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing a dialog on an activity whose window is going away can fail, so nothing
                // is shown once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(BaseActivity.this);
                    loadingDialog.setMessage(getString(R.string.loading));
                }
                loadingDialog.show();
            }
        });
    }

    /** May be called from any thread. */
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when showLoading never ran or the dialog is already hidden.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public void toast(String msg) {
        ToastUtils.getInstance(this).showMessage(msg);
    }

    public void toast(@StringRes int resId) {
        ToastUtils.getInstance(this).showMessage(resId);
    }

    /** The screens draw their own title bar; the status bar keeps the window's colour. */
    public void setSheetStatusBar() {
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras; a target that extends this class then
        // sees an empty Bundle in initParms.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** 0 for a text, colour or gravity keeps the dialog's default. */
    public void showNoticeDialog(int cancelText, int cancelColor, int sureText, int sureColor, String title, int titleColor,
                                 String content, int contentColor, int gravity, NoticeDialog.DialogBtnClickListener listener) {
        new NoticeDialog(this, cancelText, cancelColor, sureText, sureColor, title, titleColor, content, contentColor,
                gravity, listener).show();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so that the dialog's window does not outlive the
        // activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
