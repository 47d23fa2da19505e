/*
 * Sends this device's push tokens to the server's register endpoint: reportToken drops the call
 * when both tokens are empty, otherwise it hands a TokenReportTask to the shared thread pool,
 * which builds and posts the request.
 */
package com.xl.basic.push;

import android.text.TextUtils;

import com.xl.basic.appcustom.AppCustomConfig;
import com.xl.basic.appcustom.AppInfo;
import com.xl.basic.coreutils.concurrent.ThreadPools;

public class FcmTokenReporter {

    public static final String baseUrl = AppCustomConfig.serverUrl;

    public static final String registerUrl = baseUrl + "/sisyphus/register";

    public void reportToken(final String fcmPushToken, final String miPushToken, final String userId) {

        String logTokenTask = "FcmTokenReporter deviceId|userId = " + AppInfo.getDeviceId() + "|" + userId;

        // Null counts as empty here, so one non-empty token is enough to send a report.
        if (TextUtils.isEmpty(fcmPushToken) && TextUtils.isEmpty(miPushToken)) {
            return;
        }
        TokenReportTask tokenTask = new TokenReportTask(this, userId, fcmPushToken, miPushToken);
        ThreadPools.executor.execute(tokenTask);
    }


}
