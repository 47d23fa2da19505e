/*
 * Holds one authorization token with its signature key, creation and expiry times, bound device id
 * and origin, and builds it from a JSON object. AuthManager.saveAuthInfo writes back the same key
 * names that parse reads, so the parse and save sides must stay in sync.
 */
package com.xl.basic.network.thunderserver.auth;

import android.text.TextUtils;

import org.json.JSONObject;

public class AuthInfo {
    String token;
    public String signatureKey;
    long createAt;
    long expireAt;
    public String bindDeviceId;
    String tokenOrigin;

    /**
     * Token this info superseded, set by AuthManager.updateCurrentAuthInfo when the token changes;
     * change-token calls aimed at that old token are then dropped.
     */
    String replacedToken;

    public boolean expired = false;
    /**
     * True only when loaded from the saved file with both token and signature key non-empty;
     * requestToken then keeps this token instead of authorizing again.
     */
    boolean fromLocal = false;

    /**
     * Returns null when obj is null, has no "auth" key, or "auth" is empty, so {"auth":""} yields
     * null rather than an info with a blank token. A non-empty "device" wins over the saved
     * local_bind_device_id; when both are missing, bindDeviceId stays empty and the listeners fill
     * it from the client info.
     */
    public static AuthInfo parse(JSONObject obj) {
        AuthInfo authInfo = null;
        if (obj != null && obj.has("auth")) {
            authInfo = new AuthInfo();
            authInfo.token = obj.optString("auth");
            authInfo.signatureKey = obj.optString("signature_key");
            authInfo.createAt = obj.optLong("create_at");
            authInfo.expireAt = obj.optLong("expire_at");
            authInfo.bindDeviceId = obj.optString("device");
            if (!TextUtils.isEmpty(authInfo.token)) {
                String savedBindId = obj.optString("local_bind_device_id");
                if (TextUtils.isEmpty(authInfo.bindDeviceId)) {
                    authInfo.bindDeviceId = savedBindId;
                }
                authInfo.tokenOrigin = obj.optString("local_token_origin");
            } else {
                authInfo = null;
            }
        }
        return authInfo;
    }

    @Override
    public String toString() {
        return "AuthInfo{" +
                "mToken='" + token + '\'' +
                ", mSignatureKey='" + signatureKey + '\'' +
                ", mCreateAt=" + createAt +
                ", mExpireAt=" + expireAt +
                ", mIsFromLocal=" + fromLocal +
                ", mTokenOrigin=" + tokenOrigin +
                ", mReplacedToken=" + replacedToken +
                '}';
    }

    public long getCreateAt() {
        return createAt;
    }

    public long getExpireAt() {
        return expireAt;
    }
}
