/*
 * Builds a modal two-button dialog from a layout and fills in the title, content and button
 * labels. It then centres the window at 80% of the screen width. Either button dismisses the
 * dialog first and then tells the listener, if one was given, which button was pressed.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norsalia.users.R;

/**
 * Centered notice with a title, a text and two buttons; 0 for a text, colour or gravity keeps the layout's.
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {

    private final DialogBtnClickListener listener;

    public NoticeDialog(Context context, int cancelText, int cancelColor, int sureText, int sureColor, String title,
                        int titleColor, String content, int contentColor, int gravity, DialogBtnClickListener listener) {
        super(context, R.style.MyDialogStyle);
        this.listener = listener;
        setContentView(R.layout.view_notice_dialog);
        TextView titleTv = findViewById(R.id.dialog_title_tv);
        TextView contentTv = findViewById(R.id.content_tv);
        TextView cancelTv = findViewById(R.id.cancel_tv);
        TextView sureTv = findViewById(R.id.sure_tv);
        // A null or empty title hides the title view instead of leaving a blank line.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTv.setText(title);
        contentTv.setText(content);
        // Title and content already got their text from the strings above, so 0 is passed and only
        // the colour step applies.
        style(titleTv, 0, titleColor);
        style(contentTv, 0, contentColor);
        style(cancelTv, cancelText, cancelColor);
        style(sureTv, sureText, sureColor);
        if (gravity != 0) {
            contentTv.setGravity(gravity);
        }
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // On a screen 1080 px wide the dialog is 864 px wide; its height follows the content.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // A tap outside does nothing. The back key can still cancel the dialog, and that path
        // calls neither listener method.
        setCanceledOnTouchOutside(false);
    }

    /**
     * text and color are resource ids; 0 leaves the layout's own value.
     */
    private void style(TextView view, int text, int color) {
        if (text != 0) {
            view.setText(text);
        }
        if (color != 0) {
            view.setTextColor(getContext().getResources().getColor(color));
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is already closed when the listener runs.
        dismiss();
        if (listener == null) {
            return;
        }
        // Only the two buttons use this listener, so any id other than the sure button counts as
        // cancel.
        if (v.getId() == R.id.sure_tv) {
            listener.sureBtn();
        } else {
            listener.cancelBtn();
        }
    }

    public interface DialogBtnClickListener {
        void cancelBtn();

        void sureBtn();
    }
}
