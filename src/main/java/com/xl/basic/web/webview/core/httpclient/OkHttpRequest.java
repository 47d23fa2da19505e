/*
 * Sends the builder's request asynchronously through OkHttp, and OkHttpCallback handles the
 * result. A non-empty body is sent as raw UTF-8 bytes with no content type.
 */
package com.xl.basic.web.webview.core.httpclient;

import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import java.util.concurrent.TimeUnit;

import com.xl.basic.network.volley.NetworkClient;

public class OkHttpRequest extends HttpRequests.RequestBuilder {

    public OkHttpRequest(String url) {
        this.url = url;
    }

    @Override
    public void execute() {
        RequestBody requestBody = null;
        if (!TextUtils.isEmpty(body)) {
            byte[] postContent = body.getBytes(Util.UTF_8);
            int postContentLength = postContent.length;
            // 包装结构体 --> RequestBody
            requestBody = RequestBody.create(null, postContent, 0, postContentLength);
        }

        // A null method, an invalid url, or a method and body pair that OkHttp rejects (such as
        // GET with a body or POST without one) ends here. It is reported as net code -2, and no
        // request is sent.
        Request.Builder requestB = null;
        try {
            requestB = new Request.Builder();
            requestB.url(url);
            requestB.method(method.toUpperCase(), requestBody);
        } catch (Exception e) {
            e.printStackTrace();
            requestB = null;
        }

        if (requestB == null) {
            notifyListeners(-2, 0, null);
            return;
        }

        // add headers
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            requestB.addHeader(key, value);
        }

        // client config timeout
        OkHttpClient.Builder builder = NetworkClient.getClient().newBuilder();
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);

        builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();
        Call call = client.newCall(requestB.build());
        Callback callback = new OkHttpCallback(this);
        call.enqueue(callback); // 在内部会创建新线程，这里不会影响主线程
    }
}
