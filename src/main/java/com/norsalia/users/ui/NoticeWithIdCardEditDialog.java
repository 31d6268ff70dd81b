/*
 * Shows a centered dialog with a title, an editable text field and cancel and confirm buttons, and
 * reports the user's choice to a listener. Each constructor ends in init, which inflates the
 * layout, binds the views through ButterKnife, optionally caps input length and sizes the window.
 * Cancel notifies the listener and dismisses. Confirm hands non-empty text to the listener but
 * leaves the dialog open, so the listener must dismiss it; empty text shakes the field and shows a
 * toast. The title and content setters make their view visible before filling it.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalia.users.R;
import com.norsalia.users.tools.ToastUtils;

public class NoticeWithIdCardEditDialog  extends Dialog {
    private LayoutInflater mInflater;
    @BindView(R.id.dialog_title_tv)
    TextView dialogTitleTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.dialog_btn_fg)
    ImageView dialogBtnFg;
    @BindView(R.id.dialog_content_et)
    ClearEditText dialogContentEt;
    /**
     * Zero means no length cap; only the third constructor sets it, and it must be assigned before
     * init because init reads it.
     */
    private int maxlength = 0;
    public NoticeWithIdCardEditDialog(@NonNull Context context) {
        super(context);
        init();
    }
    public NoticeWithIdCardEditDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context,themeResId);
        init();
    }
    public NoticeWithIdCardEditDialog(@NonNull Context context, @StyleRes int themeResId, int maxlength) {
        super(context,themeResId);
        this.maxlength = maxlength;
        init();
    }
    private void init(){
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.view_notice_id_card_edit_dialog_view,null);
        // Binding must come before the filter step below, which dereferences dialogContentEt.
        ButterKnife.bind(this, view);
        setContentView(view);
        // With maxlength 18 the field gets a single LengthFilter(18), replacing whatever filter
        // array it had.
        if(maxlength != 0){
            InputFilter[] INPUT_FILTER_ARRAY = {new InputFilter.LengthFilter(maxlength)};
            dialogContentEt.setFilters(INPUT_FILTER_ARRAY);
        }

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // On a 1080 px wide display this gives 864 px; height follows the content.
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Outside touches no longer close the dialog; the back key is left at its default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置Dialog的标题
     */
    public void setDialogTitleTv(@StringRes int strValue) {
        if(!dialogTitleTv.isShown()){
            dialogTitleTv.setVisibility(View.VISIBLE);
        }
        dialogTitleTv.setText(getContext().getString(strValue));
    }
    public void setDialogContentTv(String strValue) {
        if(!dialogContentEt.isShown()){
            dialogContentEt.setVisibility(View.VISIBLE);
        }
        dialogContentEt.setText(strValue);
    }
    /**
     * When null, cancel still dismisses and confirm does nothing at all, not even the empty-text
     * check.
     */
    private DialogBtnClickListener dialogBtnClick;//按钮点击监听器
    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }
    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                if (dialogBtnClick != null) dialogBtnClick.cancelBtn();
                dismiss();
                break;
            case R.id.sure_tv:
                if (dialogBtnClick != null) {
                    // TextUtils.isEmpty does not trim, so text made only of spaces passes and is
                    // sent to the listener.
                    if(!TextUtils.isEmpty(dialogContentEt.getText().toString())){
                        dialogBtnClick.sureBtn(dialogContentEt.getText().toString());
                    }else{
                        dialogContentEt.startShakeAnimation();
                        ToastUtils.getInstance(getContext()).showMessage(R.string.change_nickname_error);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * cancelBtn runs before the dialog dismisses itself; sureBtn receives only non-empty text.
     */
    public interface DialogBtnClickListener {

        //两个按钮时的点击回调
        void cancelBtn();

        void sureBtn(String content);
    }
}
