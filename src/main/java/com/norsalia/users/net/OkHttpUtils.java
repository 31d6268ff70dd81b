/*
 * Builds and sends form POSTs over one shared OkHttpClient held by a lazily created singleton.
 * postRequest adds cmd and method first and then each parameter as text; serverUrl rewrites the
 * target before the request is built. doPost sends the request asynchronously through a Callback,
 * and getClient lets others execute the same request synchronously.
 */
package com.norsalia.users.net;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Posts the app's interface calls: form fields cmd, method and each parameter. The system property
 * norsalia.server (e.g. http://127.0.0.1:8090) sends every request to that scheme, host and port, path kept.
 */
public class OkHttpUtils {

    private static OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * The method is synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public static String serverUrl(String url) {
        String server = System.getProperty("norsalia.server");
        // HttpUrl.get throws IllegalArgumentException for a malformed url, whether or not the
        // property is set.
        HttpUrl target = HttpUrl.get(url);
        if (server == null || server.isEmpty()) {
            return target.toString();
        }
        HttpUrl base = HttpUrl.get(server);
        // Only the scheme, host and port come from the property; the original url's path and query
        // stay, and any path in the property is ignored.
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    public static Request postRequest(String url, String cmd, String method, Map<String, ?> params) {
        FormBody.Builder body = new FormBody.Builder().add("cmd", cmd).add("method", method);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // String.valueOf turns a null value into the text "null" and any other value into
                // its toString.
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return new Request.Builder().url(serverUrl(url)).post(body.build()).build();
    }

    public void doPost(String url, String cmd, String method, Map<String, String> params, Callback callback) {
        client.newCall(postRequest(url, cmd, method, params)).enqueue(callback);
    }
}
