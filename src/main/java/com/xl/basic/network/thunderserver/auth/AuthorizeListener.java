/*
 * Handles the authorize response: when the code is 0 and the data parses, it stores the new token
 * with server origin and saves it. In every case it then clears the request flags and releases
 * blocked requests.
 */
package com.xl.basic.network.thunderserver.auth;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class AuthorizeListener extends AuthManager.AuthResponseListener{
    final AuthManager authManager;
    final  String requestTag;

    public AuthorizeListener(AuthManager authManager, String requestTag) {
        this.authManager = authManager;
        this.requestTag = requestTag;
    }

    /**
     * On failure, blocked requests are still released through the unsigned path (false), and
     * authorization is not retried.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        AuthManager.getRequestingFlag(authManager).set(false);
        AuthManager.getRefreshingFlag(authManager).set(false);
        AuthManager.consumeBlockedOf(authManager, false);
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // A missing code reads as -1 and counts as failure; blocked requests are still released
        // below, through the signed path.
        if (jsonObject.optInt("code", -1) == 0) {
            JSONObject data = jsonObject.optJSONObject("data");
            AuthInfo newAuthInfo = AuthInfo.parse(data);
            if (newAuthInfo != null) {
                // The device id falls back to the client info captured when the request was sent.
                if (TextUtils.isEmpty(newAuthInfo.bindDeviceId)) {
                    newAuthInfo.bindDeviceId = getClientInfo();
                }
                newAuthInfo.tokenOrigin = AuthManager.TOKEN_ORIGIN_SERVER;
                AuthManager.updateAuthInfoOf(authManager, newAuthInfo, true);
            }
        }

        AuthManager.getRefreshPendingFlag(authManager).set(false);
        AuthManager.getRequestingFlag(authManager).set(false);
        AuthManager.getRefreshingFlag(authManager).set(false);
        AuthManager.consumeBlockedOf(authManager,true);
    }
}
