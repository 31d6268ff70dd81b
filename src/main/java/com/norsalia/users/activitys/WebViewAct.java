/*
 * Loads the page from the url extra in a WebView, with the title extra shown in the title bar. The
 * right-hand title-bar text becomes a 分享 button only when isShowShare is true. Tapping it sends
 * the title and the url as plain text through the system chooser.
 */
package com.norsalia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;

/**
 * Shows a web page (extras: title, url; isShowShare adds 分享, which shares the page's address).
 */
public class WebViewAct extends BaseActivity {

    private String title;
    private String url;
    private boolean isShowShare;

    @Override
    public void initParms(Bundle parms) {
        // Missing extras default to empty text and false, which keeps the share button hidden.
        title = parms.getString("title", "");
        url = parms.getString("url", "");
        isShowShare = parms.getBoolean("isShowShare", false);
    }

    @Override
    public int getLayout() {
        return R.layout.act_web_view;
    }

    @Override
    public void initView(View view) {
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText(title);
        TextView shareTv = findViewById(R.id.right_tv);
        shareTv.setText("分享");
        shareTv.setVisibility(isShowShare ? View.VISIBLE : View.GONE);
        shareTv.setOnClickListener(this);
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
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
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The title and url are joined by one space, e.g. title "A" and url "u" give "A
                // u".
                share.putExtra(Intent.EXTRA_TEXT, title + " " + url);
                startActivity(Intent.createChooser(share, "分享"));
                break;
        }
    }
}
