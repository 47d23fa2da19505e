/*
 * Handles the refresh response: on success it stores the new token with server origin, saves it
 * and releases blocked requests unsigned. A non-zero code, unparsable data or a network error
 * clears the flags and falls back to a full authorize.
 */
package com.xl.basic.network.thunderserver.auth;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class RefreshListener extends AuthManager.AuthResponseListener{
    final AuthManager authManager;
    final String requestTag;

    public RefreshListener(AuthManager authManager, String requestTag) {
        this.authManager = authManager;
        this.requestTag = requestTag;
    }

    /**
     * The flags are cleared before authorizeAfterResolve, which calls requestAuthorize and sets
     * requesting again.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        AuthManager.getRequestingFlag(authManager).set(false);
        AuthManager.getRefreshingFlag(authManager).set(false);
        AuthManager.getRefreshPendingFlag(authManager).set(false);
        AuthManager.authorizeAfterResolve(authManager);
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // Becomes true only when the data parses to an AuthInfo with a non-empty token.
        boolean success = false;
        if (jsonObject.optInt("code", -1) == 0) {
            JSONObject data = jsonObject.optJSONObject("data");
            AuthInfo newAuthInfo = AuthInfo.parse(data);
            if (newAuthInfo != null) {
                success = true;
                if (TextUtils.isEmpty(newAuthInfo.bindDeviceId)) {
                    newAuthInfo.bindDeviceId = getClientInfo();
                }
                newAuthInfo.tokenOrigin = AuthManager.TOKEN_ORIGIN_SERVER;
                AuthManager.updateAuthInfoOf(authManager, newAuthInfo, true);
            }
        }

        // All three flags are cleared before either follow-up, so a fallback authorize starts from
        // a cleared state.
        AuthManager.getRequestingFlag(authManager).set(false);
        AuthManager.getRefreshingFlag(authManager).set(false);
        AuthManager.getRefreshPendingFlag(authManager).set(false);
        if (success) {
            AuthManager.consumeBlockedOf(authManager, false);
        } else {
            AuthManager.authorizeAfterResolve(authManager);
        }
    }
}
