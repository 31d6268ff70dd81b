package com.norsalia.users.net;

import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands an answer's text to the handler as message success (obj the text, arg1 as given); no answer,
 * an HTTP error or an empty body is message fail.
 */
public class AnswerCallback implements Callback {

    private final Handler handler;
    private final int success;
    private final int fail;
    private final int arg1;

    public AnswerCallback(Handler handler, int success, int fail, int arg1) {
        this.handler = handler;
        this.success = success;
        this.fail = fail;
        this.arg1 = arg1;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Runs on OkHttp's thread; only a message crosses to the handler's thread.
        handler.sendEmptyMessage(fail);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An HTTP error goes the same way as an empty body; string() reads the whole body.
        String rv = response.isSuccessful() ? response.body().string() : null;
        // Closed on both paths to release the connection.
        response.close();
        if (TextUtils.isEmpty(rv)) {
            handler.sendEmptyMessage(fail);
        } else {
            // obj is the whole text; arg1 is the caller's tag, e.g. the refresh flag; arg2 is
            // always 0.
            handler.obtainMessage(success, arg1, 0, rv).sendToTarget();
        }
    }
}
