/*
 * Handles Firebase token refreshes: it fetches the new FCM token, stores it in the shared
 * PushTokenManager storage, and reports it through FcmTokenReporter when the device has a usable
 * id.
 */
package com.xl.basic.push.fcm;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.xl.basic.appcustom.AppInfo;
import com.xl.basic.push.FcmTokenReporter;
import com.xl.basic.push.PushTokenManager;

/**
 * FcmInstanceIDService 是一个Service，Firebase在 token 刷新后触发 onTokenRefresh() 回调，
 */
public class FcmInstanceIDService extends FirebaseInstanceIdService {

    /**
     * 监听刷新回调
     */
    @Override
    public void onTokenRefresh() {
        //更新token
        String refreshToken = FirebaseInstanceId.getInstance().getToken();
        new StringBuilder("Refreshed token: ").append(refreshToken).toString();
        // The token is saved before the device-id check, so the stored copy is updated even when
        // the report is skipped.
        PushTokenManager.PushTokenManagerHolder.INSTANCE.storage.saveFcmToken(refreshToken);
        String deviceId = AppInfo.getDeviceId();
        // The report is sent only when the device id is non-empty and differs from the fixed
        // all-zero id.
        if (!TextUtils.isEmpty(deviceId) && !"00000000000000000000000000000000".equals(deviceId)) {
            new FcmTokenReporter().reportToken(refreshToken, "", "0");
        }
    }
}
