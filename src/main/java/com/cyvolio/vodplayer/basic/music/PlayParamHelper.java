/*
 * Small helpers around launch extras and VodParam. readLaunchExtras reads the extra_from and
 * isGuidance keys but keeps neither value. hasSourceName is true only for a non-null param with a
 * non-empty resId. isGuidanceAvailable always returns false.
 */
package com.cyvolio.vodplayer.basic.music;

import android.os.Bundle;
import android.text.TextUtils;

import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;

public class PlayParamHelper {

    public void readLaunchExtras(Bundle extras) {
        if (extras != null) {
            extras.getString("extra_from");
            extras.getBoolean("isGuidance");
        }
    }

    public boolean hasSourceName(VodParam param) {
        if (param != null) {
            return !TextUtils.isEmpty(param.resId);
        }
        return false;
    }

    /**
     * Keeps no favorite state, so there is nothing to refresh for the param.
     */
    public void update(VodParam param) {
    }

    public boolean isGuidanceAvailable(VodParam param) {
        return false;
    }
}
