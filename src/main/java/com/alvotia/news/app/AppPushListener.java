/*
 * Push message handler installed by initOnLaunch; its constructor ignores the launcher, and
 * incoming messages cause no action.
 */
package com.alvotia.news.app;

import com.alvotia.news.push.PushManager;
import com.xl.basic.push.bean.PushOriginalMsg;

/**
 * Push listener
 */
public class AppPushListener implements PushManager.PushMessageHandler {

    public AppPushListener(AppLauncher appLauncher) {
    }

    @Override
    public void onPushMessage(PushOriginalMsg pushOriginalMsg) {

    }
}
