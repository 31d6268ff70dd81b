/*
 * Shows a shop announcement in a SpecDialog-styled dialog that closes only through its close icon,
 * because cancel by back key or outside touch is turned off. All setup happens in the constructor.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;

public class ShopAnnounceDialog extends Dialog {
    @BindView(R.id.announceContentTv)
    TextView announceContentTv;
    @BindView(R.id.closeAnnounceDialogIv)
    ImageView closeAnnounceDialogIv;

    public ShopAnnounceDialog(@NonNull Context context,String announceContent) {
        super(context, R.style.SpecDialog);
        setContentView(R.layout.dialog_shop_announce);
        // Binding comes after setContentView because the views are found in the dialog's content.
        ButterKnife.bind(this);
        // With this off, the icon listener below is the only path to dismiss.
        setCancelable(false);
        closeAnnounceDialogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        announceContentTv.setText(announceContent);
    }
}
