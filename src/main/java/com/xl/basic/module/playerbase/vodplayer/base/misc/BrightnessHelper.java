/*
 * Reads the system screen brightness, and reads or sets a per-window brightness override on a 0 to
 * 255 scale. It also hands out the system AudioManager. A shared instance is exposed as a static
 * field.
 */
package com.xl.basic.module.playerbase.vodplayer.base.misc;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.xl.basic.coreutils.application.ApplicationContextHolder;

public class BrightnessHelper {
    public static BrightnessHelper instance = new BrightnessHelper();

    public final AudioManager getAudioManager() {
        return (AudioManager) ApplicationContextHolder.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns 0 when the brightness setting cannot be read.
     */
    public int getSystemBrightness() {
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(ApplicationContextHolder.getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightness;
    }

    public void setWindowBrightness(int brightness, Activity activity) {
        if (activity == null) {
            return;
        }

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Converts 0 to 255 into the window's 0 to 1 range; 128 becomes about 0.502.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Returns 1 when the view's context is not itself an Activity.
     */
    public int getWindowBrightness(View view) {
        int brightness = 1;
        if (view.getContext() instanceof Activity) {
            brightness = getWindowBrightness((Activity) view.getContext());
        }
        return brightness;
    }

    public int getWindowBrightness(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return 1;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // The cast truncates, so 0.5 becomes 127. A window with no override keeps the platform
        // default of -1, which comes back as -255.
        return (int) (lp.screenBrightness * 255);
    }
}
