/*
 * Holds one process-wide instance tied to the application context, so the Activity of the first
 * caller is not kept. Each message cancels the toast still showing before a new short toast is
 * shown.
 */
package com.norsalia.users.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new message replaces the one on the screen.
 */
public class ToastUtils {

    private static ToastUtils instance;
    private final Context context;
    private Toast toast;

    private ToastUtils(Context context) {
        // Only the application context is kept, whichever context the first caller passes.
        this.context = context.getApplicationContext();
    }

    public static synchronized ToastUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtils(context);
        }
        return instance;
    }

    public void showMessage(int resId) {
        showMessage(context.getString(resId));
    }

    public void showMessage(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
