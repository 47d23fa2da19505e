/*
 * A Volley request that signs its URL before construction and checks successful responses for the
 * server's auth token error. The constructor runs buildSignedBody, which appends a nonce, a
 * timestamp and a signature to the URL, then adds the X-XL-Auth header when sessions are enabled.
 * deliverResponse turns a response with code 201 into an AuthTokenError. It reports that error to
 * HostResolver, hands it to the error listener and then to AuthManager. deliverError reports each
 * delivered error's cause to HostResolver first.
 */
package com.xl.basic.network.thunderserver.request;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.xl.basic.coreutils.misc.CommonUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.NetworkConfig;
import com.xl.basic.network.thunderserver.auth.AuthInfo;
import com.xl.basic.network.thunderserver.auth.AuthManager;
import com.xl.basic.network.thunderserver.resolve.HostResolver;
import com.xl.basic.network.thunderserver.signature.NameValuePair;
import com.xl.basic.network.thunderserver.signature.RequestSigner;
import com.xl.basic.network.thunderserver.signature.SignableUrl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description Signs the request url and reports auth token errors returned by the server
 */
public abstract class SignedRequest<T> extends BaseVolleyRequest<T> {
    public static final String CONTENT_TYPE_FORM = String.format("application/x-www-form-urlencoded; charset=%s", "utf-8");
    public static final String CONTENT_TYPE_JSON = String.format("application/json; charset=%s", "utf-8");
    /**
     * Result of buildSignedBody: its url is the Volley URL, and its token is the body text that
     * getBody sends.
     */
    public SignableUrl signedRequest;
    // when set, responses are checked for an auth token error (code 201)
    public boolean checkAuthErrors = true;

    public SignedRequest(int method, String path, String body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // buildSignedBody is static because it must run before the super constructor call, which
        // needs the signed URL.
        this(method, buildSignedBody(method, path, body), listener, errorListener);
    }

    private SignedRequest(int method, SignableUrl signedBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, signedBody.url, listener, errorListener);
        this.signedRequest = signedBody;
        setShouldCache(false);
        // One Volley retry here, but BaseRequest.toVolleyRequest overwrites this with its own
        // policy whenever that policy is non-null.
        setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        if (AuthManager.getInstance().isSessionEnabled()) {
            String token = AuthManager.getInstance().getValidToken();
            // While sessions are enabled the header is always added; it carries a fixed value when
            // no valid token exists.
            addHeader("X-XL-Auth", TextUtils.isEmpty(token) ? "00000000-0000-0000-0000-000000000000" : token);
        }
    }

    @Override
    public void deliverResponse(T response) {
        // With checks off, responses go straight to the listener even if they carry code 201.
        if (!checkAuthErrors) {
            super.deliverResponse(response);
            return;
        }

        String token = null;
        Map<String, String> headers = getHeaders();
        if (headers != null) {
            // The token sent with this request, recorded on the error so the failure can be
            // matched to it.
            token = headers.get("X-XL-Auth");
        }
        String origin = getUrl();
        VolleyError error = null;
        JSONObject responseJson = null;
        if (response instanceof JSONObject) {
            responseJson = (JSONObject) response;
        } else if (response instanceof String) {
            String string = (String) response;
            // Only text containing code is parsed. Text that is not JSON is left alone and
            // delivered as a success.
            if (string.contains("code")) {
                try {
                    responseJson = new JSONObject(string);
                } catch (JSONException ignore) {

                }
            }
        }
        if (responseJson != null && responseJson.has("code")) {
            // optInt yields 0 when code cannot be read as a number, so it does not match 201.
            // Example: {"code":201,"result":"expired"} gives the message Server Error: Auth token
            // code 201 - expired.
            int code = responseJson.optInt("code");
            if (code == 201) {
                String result = responseJson.optString("result");
                AuthTokenError authTokenError = new AuthTokenError("Server Error: Auth token code " + code + " - " + result);
                authTokenError.setCode(code);
                authTokenError.setUrl(origin);
                if (token != null) {
                    authTokenError.setToken(token);
                }
                error = new VolleyError(authTokenError);
            }
        }
        if (error != null) {
            HostResolver.INSTANCE.onNetworkError(getUrl(), error.getCause());
            // Calling super.deliverError skips this class's override, so HostResolver hears about
            // the error once. The error listener, such as a RetryErrorListener, runs before
            // AuthManager sees the error.
            super.deliverError(error);
            AuthManager.getInstance().handleRequestAuthTokenError(error);
        } else {
            super.deliverResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (error != null) {
            // Reports the cause before the listener runs; the cause can be null when the error
            // wraps nothing.
            HostResolver.INSTANCE.onNetworkError(getUrl(), error.getCause());
        }
        super.deliverError(error);
    }


    @Nullable
    @Override
    public byte[] getBody() {
        if (getMethod() == Request.Method.GET || getMethod() == Request.Method.DELETE
        ) {
            return null;
        }
        String body = signedRequest.token;
        byte[] bytes = null;
        // Null or empty body text sends no body.
        if (!TextUtils.isEmpty(body)) {
            try {
                bytes = body.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the inherited map itself, which BaseRequest.toVolleyRequest merges into, so
        // deliverResponse also sees headers added after construction.
        return headers;
    }

    private static SignableUrl buildSignedBody(int method, String path, String body) {
        // Methods not listed, such as PATCH, leave the method name empty and are signed by their
        // query parameters like GET.
        String methodString = "";
        switch (method) {
            case Request.Method.GET:
                methodString = "GET";
                break;
            case Request.Method.POST:
                methodString = "POST";
                break;
            case Request.Method.PUT:
                methodString = "PUT";
                break;
            case Request.Method.DELETE:
                methodString = "DELETE";
                break;
            case Request.Method.HEAD:
                methodString = "HEAD";
                break;
            default:
                break;
        }

        RequestSigner signer = RequestSigner.DEFAULT;
        AuthInfo info = AuthManager.getInstance().authInfo;
        // A custom signature key replaces the default signer only when auth info is present and
        // unexpired, network debugging is on and the key is non-empty.
        if (info != null && !info.expired && FeedsHelper.isNetworkDebug()) {
            if (!TextUtils.isEmpty(info.signatureKey)) {
                String source = info.signatureKey;
                signer = new RequestSigner(source);
            }
        }
        SignableUrl signableUrl = new SignableUrl(path, body, methodString, signer);
        // The test server branch signs the query parameters plus ts in seconds and appends sig.
        // The other branch signs the body for POST and PUT, keeps ts undivided and appends sign.
        if (NetworkConfig.useTestServer) {
            long start = SystemClock.elapsedRealtime();
            long ts = RequestSigner.timestamp();
            // Example: a ts of 123456 becomes 123.
            long sec_ts = ts / 1000;
            String nonce = RequestSigner.nonce();
            ArrayList<NameValuePair> parameters = signableUrl.parseQueryParams();
            parameters.add(new NameValuePair("ts", String.valueOf(sec_ts)));
            parameters.add(new NameValuePair("nonce", nonce));
            String sig;
            try {
                sig = signableUrl.signer.sign(parameters);
            } catch (IOException e) {
                // A failed signature still produces a URL, with an empty sig value.
                sig = "";
                e.printStackTrace();
            }
            StringBuilder builder = new StringBuilder();
            builder.append("ts=").append(sec_ts);
            builder.append("&nonce=").append(nonce);
            builder.append("&sig=").append(sig);
            boolean hasQuestionMark = signableUrl.url.contains("?");
            // Example: /feed?a=1 becomes /feed?a=1&ts=T&nonce=N&sig=S, and /feed becomes
            // /feed?ts=T&nonce=N&sig=S.
            String url = signableUrl.url + (hasQuestionMark ? "&" : "?") + builder.toString();
            long spendTime = SystemClock.elapsedRealtime() - start;
            if (CommonUtils.isMainThread()) {
                new IllegalStateException("SignRequestUrl should not be called on main thread. " + spendTime + "ms").printStackTrace();
            }
            return new SignableUrl(url, signableUrl.token, signableUrl.key, signableUrl.signer);
        } else {
            long start = SystemClock.elapsedRealtime();
            long ts = RequestSigner.timestamp();

            String nonce = RequestSigner.nonce();
            ArrayList<NameValuePair> parameters;
            // POST and PUT sign only the body text, with null read as empty, so query parameters
            // on those URLs are not part of the signature.
            if ("POST".equalsIgnoreCase(signableUrl.key) || "PUT".equalsIgnoreCase(signableUrl.key)) {
                parameters = new ArrayList<>(3);
                String requestBody = (null == signableUrl.token ? "" : signableUrl.token);
                parameters.add(new NameValuePair("body", requestBody));
            } else {
                parameters = signableUrl.parseQueryParams();
            }
            parameters.add(new NameValuePair("nonce", nonce));
            parameters.add(new NameValuePair("ts", String.valueOf(ts)));
            String sig;
            try {
                sig = signableUrl.signer.sign(parameters);
            } catch (IOException e) {
                sig = "";
                e.printStackTrace();
            }
            StringBuilder builder = new StringBuilder();
            builder.append("nonce=").append(nonce);
            builder.append("&ts=").append(ts);
            builder.append("&sign=").append(sig);
            boolean hasQuestionMark = signableUrl.url.contains("?");
            // Example: /feed becomes /feed?nonce=N&ts=T&sign=S, with the same nonce and ts values
            // that were signed.
            String url = signableUrl.url + (hasQuestionMark ? "&" : "?") + builder.toString();
            long spendTime = SystemClock.elapsedRealtime() - start;
            // When CommonUtils.isMainThread() is true, only a stack trace with the elapsed milliseconds is printed; the
            // signed body is still returned.
            if (CommonUtils.isMainThread()) {
                new IllegalStateException("SignRequestUrl should not be called on main thread. " + spendTime + "ms").printStackTrace();
            }
            // Returns a new SignableUrl with the signed URL, keeping the original token, key and
            // signer.
            return new SignableUrl(url, signableUrl.token, signableUrl.key, signableUrl.signer);
        }
    }
}
