package com.xl.basic.web.webview.core.httpclient;

import android.text.TextUtils;

import b.D;
import b.F;
import b.G;
import b.H;
import b.f;
import b.g;
import b.y;

import java.util.concurrent.TimeUnit;

import com.xl.basic.network.volley.NetworkClient;

/**
 * Sends the request with a client built per call; results arrive through OkHttpCallback.
 */
public class OkHttpRequest extends HttpRequests.RequestBuilder {

    public OkHttpRequest(String url) {
        this.url = url;
    }

    @Override
    public void execute() {
        H requestBody = null;
        // An empty body sends no request body at all.
        if (!TextUtils.isEmpty(body)) {
            byte[] postContent = body.getBytes(okhttp3.internal.e.i);
            int postContentLength = postContent.length;
            // 包装结构体 --> RequestBody
            okhttp3.internal.e.a(postContent.length, 0, postContentLength);
            requestBody = new H(null, postContentLength, postContent, 0);
        }

        G.a_2 requestB = null;
        // A bad URL, a null method or a method that rejects this body throws here and becomes -2
        // below.
        try {
            requestB = new G.a_2();
            requestB.a(url);
            requestB.a(method.toUpperCase(), requestBody);
        } catch (Exception e) {
            e.printStackTrace();
            requestB = null;
        }

        if (requestB == null) {
            // -2 with no body means the request could not be built and nothing was sent.
            notifyListeners(-2, 0, null);
            return;
        }

        // add headers
        for (String key : headers.keySet()) {
            // Values are trimmed before being added; keys are added as given.
            String value = headers.get(key);
            y.a_2 headerBuilder = requestB.c;
            headerBuilder.b(key, value);
            headerBuilder.a.add(key);
            headerBuilder.a.add(value.trim());
        }

        // client config timeout
        D.a_2 builder = NetworkClient.getClient().d();
        // The builder's timeout, in milliseconds, is applied only to this call's client.
        builder.y = okhttp3.internal.e.a("timeout", timeout, TimeUnit.MILLISECONDS);

        builder.a(timeout, TimeUnit.MILLISECONDS);
        D client = new D(builder);
        f call = client.a(requestB.a());
        g callback = new OkHttpCallback(this);
        ((F) call).a(callback); // 在内部会创建新线程，这里不会影响主线程
    }
}
