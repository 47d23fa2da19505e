/*
 * Handles a failed token-registration request by composing a failure description from the Volley
 * error and from the user id and tokens of the task that sent the request.
 */
package com.xl.basic.push;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public class TokenReportErrorListener implements Response.ErrorListener {

    public final TokenReportTask tokenTask;

    public TokenReportErrorListener(TokenReportTask tokenTask) {
        this.tokenTask = tokenTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String log = "Token report fail--\n" +
                "error = " + error.toString() +
                "\nuserId = " + tokenTask.userId +
                "\nFcmPushToken = " + tokenTask.fcmPushToken +
                "\nMiPushToken = " + tokenTask.miPushToken;
    }

}
