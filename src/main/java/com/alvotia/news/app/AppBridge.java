/*
 * Single object that answers six service interfaces for shared modules, registered with the router
 * by LifecycleHelper.initWithApplication. Foreground queries read the ForegroundTracker singleton,
 * playback state comes from MusicPlayerManager and first-launch data from FirstLaunchInfo. The
 * user and session ids are empty strings, the language is fixed to "en", and pausePlayback,
 * fillParams and setEnabled do nothing.
 */
package com.alvotia.news.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvotia.news.main.MainActivity;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.modules.business.app.AppService;
import com.xl.basic.modules.business.browser.BrowserService;
import com.xl.basic.modules.business.language.LanguageService;
import com.xl.basic.modules.business.player.PlayerService;
import com.xl.basic.modules.business.user.UserService;
import com.xl.basic.network.NetworkInfoProvider;
import com.xl.basic.report.analytics.FirstLaunchInfo;
import com.cyvolio.vodplayer.foreground.MusicPlayerManager;

import java.util.Map;

public class AppBridge implements NetworkInfoProvider, UserService, PlayerService, LanguageService, AppService, BrowserService {

    @Override
    public boolean isEnabled() {
        // Becomes true when ForegroundTracker handles a qualifying resume, and turns false again
        // when the last resumed activity stops.
        return ForegroundTracker.getInstance().state == ForegroundTracker.STATE_FOREGROUND;
    }

    @Override
    public boolean isSupported() {
        // Reads the flag that initOnLaunch sets to true, which ForegroundTracker's resume/stop
        // handling does not change.
        return ForegroundTracker.getInstance().foreground;
    }

    @Override
    public boolean isBound() {
        // True only after a recorded stop. UNKNOWN gives false here and in isEnabled.
        return ForegroundTracker.getInstance().state == ForegroundTracker.STATE_BACKGROUND;
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public void pausePlayback() {

    }

    @Override
    public String getSessionId() {
        return "";
    }

    @Override
    public boolean isPlaying() {
        return MusicPlayerManager.getInstance().isPlaying();
    }

    @Override
    public String getDeviceLanguage() {
        return "en";
    }

    @Override
    public String getFirstLaunchDate() {
        return FirstLaunchInfo.InstanceHolder.instance.firstLaunchDay;
    }

    @Override
    public long getFirstLaunchTimestamp() {
        return FirstLaunchInfo.InstanceHolder.instance.firstLaunchTimeStamp;
    }

    @Override
    public Intent createLaunchIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void openBrowser(Context context, String url, String referrer, int entry, String from) {
        // Passes every argument through to FeedsHelper, with an empty string as its last argument.
        FeedsHelper.openByType(context, url, referrer, entry, from, "");
    }

    @Override
    public void fillParams(Map<String, String> param) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public Context wrapContext(Context context) {
        return context;
    }

}
