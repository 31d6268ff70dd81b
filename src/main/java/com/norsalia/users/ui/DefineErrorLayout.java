/*
 * Inflates its own tip image, tip text and retry button, and starts hidden. bindView names the
 * content view it swaps with. showSuccess hides this layout and shows the content; showEmpty and
 * showError hide the content and show this layout with a tip. Only the error tip shows the retry
 * button, and without a bound view only this layout's own visibility changes.
 */
package com.norsalia.users.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsalia.users.R;

/**
 * Stands in for a content view: shows it, an empty notice, or a network error notice with a retry button.
 */
public class DefineErrorLayout extends FrameLayout {

    private View contentView;
    private final ImageView tipImg;
    private final TextView tipTv;
    private final TextView retryBtn;

    public DefineErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_define_error, this, true);
        tipImg = findViewById(R.id.error_tip_iv);
        tipTv = findViewById(R.id.error_tip_tv);
        retryBtn = findViewById(R.id.error_retry_tv);
        // The layout stays hidden until a show method is called, so the content is what appears by
        // default.
        setVisibility(GONE);
    }

    public void bindView(View content) {
        this.contentView = content;
    }

    public void setOnButtonClick(OnClickListener listener) {
        retryBtn.setOnClickListener(listener);
    }

    public void showSuccess() {
        setVisibility(GONE);
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
    }

    public void showEmpty() {
        show(R.drawable.ic_empty, R.string.no_data, false);
    }

    public void showError() {
        show(R.drawable.wwl, R.string.network_error, true);
    }

    /**
     * The empty and error states share this method; retry sets the button's visibility on every
     * call, so an empty notice after an error hides the button again.
     */
    private void show(int image, int text, boolean retry) {
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        tipImg.setImageResource(image);
        tipTv.setText(text);
        retryBtn.setVisibility(retry ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }
}
