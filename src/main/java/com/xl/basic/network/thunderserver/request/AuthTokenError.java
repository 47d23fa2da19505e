/*
 * SignedRequest wraps this exception in a VolleyError when a response carries code 201. It records
 * the code, the request URL and the X-XL-Auth token that was sent, and RetryErrorListener
 * recognizes auth failures by this cause type.
 */
package com.xl.basic.network.thunderserver.request;

/**
 * @Description 服务器返回code为201 ，错误token无效
 */
public class AuthTokenError extends Exception {
    public int mCode;
    public String mToken;
    public String mUrl;

    public AuthTokenError(String message) {
        super(message);
    }

    public AuthTokenError() {
        super();
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @SuppressWarnings("WeakerAccess")
    public void setToken(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        return "AuthTokenError{" +
                "mCode=" + mCode +
                ", mUrl='" + mUrl + '\'' +
                ", mToken='" + mToken + '\'' +
                ", Message ='" + getMessage() + '\'' +
                '}';
    }
}
