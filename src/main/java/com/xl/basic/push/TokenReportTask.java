/*
 * Runs on the reporter's thread pool and turns one token report into a Volley POST. It builds the
 * JSON body from the user id, both tokens and the device's model, brand and OS version, then
 * dispatches it with listeners that read this task's fields back.
 */
package com.xl.basic.push;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.thunderserver.request.BaseRequest;
import com.xl.basic.network.thunderserver.request.ServerJsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenReportTask implements Runnable {

    public final String userId, fcmPushToken, miPushToken;

    public TokenReportTask(FcmTokenReporter reporter, final String userId, final String fcmPushToken,
                    final String miPushToken) {
        this.userId = userId;
        this.fcmPushToken = fcmPushToken;
        this.miPushToken = miPushToken;
    }

    @Override
    public void run() {

        String logTokenTask = "start report Token--" + "token=" + "\nuserId = " + this.userId + "\nFcmPushToken = "
                + this.fcmPushToken + "\nMiPushToken = " + this.miPushToken;

        try {
            JSONObject paramMap = new JSONObject();
            // An empty userId sends user 0 and "123" sends 123; a non-numeric id makes
            // Integer.valueOf throw NumberFormatException, which the JSONException catch does not
            // handle.
            paramMap.put("user", !TextUtils.isEmpty(userId) ? Integer.valueOf(userId).intValue() : 0);
            paramMap.put("token", fcmPushToken);
            paramMap.put("mi_token", miPushToken);
            paramMap.put("model", Build.MODEL);
            paramMap.put("make", Build.BRAND);
            paramMap.put("osv", Build.VERSION.RELEASE);

            BaseRequest request = new ServerJsonRequest(Request.Method.POST, FcmTokenReporter.registerUrl,
                    paramMap, new TokenReportSuccessListener(this),
                    new TokenReportErrorListener(this));

            // Volley treats 2 as retries after the first try, so there are up to three attempts;
            // multiplier 1 doubles the timeout on each retry: 10 s, 20 s, 40 s.
            request.retryPolicy = new DefaultRetryPolicy(
                    10000, //默认超时时间
                    2, //默认最大尝试次数
                    1f
            );
            FeedsHelper.dispatchRequest(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
