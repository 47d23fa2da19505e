/*
 * Classifies the JSON reply to a token-registration POST: a "ret" of 0 means success and any other
 * value means a server-side failure, and each outcome builds a description from the task's user id
 * and tokens.
 */
package com.xl.basic.push;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenReportSuccessListener implements Response.Listener<JSONObject> {

    public final TokenReportTask tokenTask;

    public TokenReportSuccessListener(TokenReportTask tokenTask) {
        this.tokenTask = tokenTask;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            try {
                // A reply without an int "ret" throws JSONException here and falls through to the
                // generic failure text below.
                int ret = response.getInt("ret");
                boolean success = ret == 0;
                String log;
                if (success) {
                    log = "Token report Success--\n" +
                            "userId = " + tokenTask.userId +
                            "\nFcmPushToken = " + tokenTask.fcmPushToken +
                            "\nMiPushToken = " + tokenTask.miPushToken;
                } else {
                    log = "Token report fail--" +
                            "|ret = " + ret +
                            "\nuserId = " + tokenTask.userId +
                            "\nFcmPushToken = " + tokenTask.fcmPushToken +
                            "\nMiPushToken = " + tokenTask.miPushToken;
                }
                // Returning here keeps parsed replies out of the generic failure path, which is
                // reached only for a null reply or a JSON error.
                return;
            } catch (JSONException e) {
                String log = "Token report JSONException = " + e.toString();
            }
        }
        String log = "Token report fail--\n" +
                "userId=" + tokenTask.userId +
                "\nFcmPushToken = " + tokenTask.fcmPushToken +
                "\nMiPushToken = " + tokenTask.miPushToken;
    }
}
