/*
 * Token callback that PushManager.initPushListener registers; it keeps nothing and overrides no
 * callback.
 */
package com.alvotia.news.push;

import com.xl.basic.push.PushTokenManager;

/**
 * 推送 token 相关回调
 */
public class PushSetupListener implements PushTokenManager.TokenCallback {

    public PushSetupListener(PushManager pushManager) {
    }
}
