/*
 * Performs one blocking POST when subscribed, so it runs on whatever scheduler the Observable is
 * subscribed on. The request comes from OkHttpUtils.postRequest and is sent on the shared client.
 * A non-2xx status or an I/O error reaches the emitter as an IOException, and a resultcode other
 * than "0" as an InterfaceFailException carrying resultdesc. On success it emits one
 * GeneralResultBean, whose result is the answer's "result" field converted to resultClass, and
 * then completes.
 */
package com.norsalia.users.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.exception.InterfaceFailException;

import java.io.IOException;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Response;

/**
 * Posts one interface call synchronously and emits its answer with the result as a T: a failed request
 * is an IOException, a refusal an InterfaceFailException with the server's message.
 */
public class GeneralOnSubscribe<T> implements ObservableOnSubscribe<GeneralResultBean<T>> {

    private final String url;
    private final String cmd;
    private final String method;
    private final Map<String, Object> params;
    private final Class<T> resultClass;

    public GeneralOnSubscribe(String url, String cmd, String method, Map<String, Object> params, Class<T> resultClass) {
        this.url = url;
        this.cmd = cmd;
        this.method = method;
        this.params = params;
        this.resultClass = resultClass;
    }

    @Override
    public void subscribe(ObservableEmitter<GeneralResultBean<T>> emitter) {
        JSONObject answer;
        // try-with-resources closes the response on every path, including the status error thrown
        // inside.
        try (Response response = OkHttpUtils.getInstance().getClient()
                .newCall(OkHttpUtils.postRequest(url, cmd, method, params)).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            answer = JSON.parseObject(response.body().string());
        } catch (IOException e) {
            // tryOnError is used so that an error arriving after the subscriber was disposed does
            // not go to RxJava's global error handler.
            emitter.tryOnError(e);
            return;
        }
        if (!"0".equals(answer.getString("resultcode"))) {
            emitter.tryOnError(new InterfaceFailException(answer.getString("resultdesc")));
            return;
        }
        // resultcode and resultdesc are copied from the answer alongside the typed result.
        GeneralResultBean<T> bean = new GeneralResultBean<>();
        bean.setResultcode(answer.getString("resultcode"));
        bean.setResultdesc(answer.getString("resultdesc"));
        bean.setResult(answer.getObject("result", resultClass));
        emitter.onNext(bean);
        emitter.onComplete();
    }
}
