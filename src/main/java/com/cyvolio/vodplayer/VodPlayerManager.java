/*
 * Registers each new instance in ApplicationContextHolder under its own class. InstanceHolder
 * creates one such instance when that holder class is first loaded.
 */
package com.cyvolio.vodplayer;

import android.content.Context;

import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.module.playerbase.aplayer.PlayerController;

public class VodPlayerManager {

    public VodPlayerManager() {
        ApplicationContextHolder.Holder.INSTANCE.put(VodPlayerManager.class, this);
    }

    /**
     * 调用播放器内核的检查，结果不使用，始终返回 false
     */
    public boolean checkDeviceSupport(Context context) {
        PlayerController.Holder.INSTANCE.isSupported(context);
        return false;
    }

    public static class InstanceHolder {
        /**
         * Created once, on first use of InstanceHolder, which also runs the registration in the
         * constructor.
         */
        public static VodPlayerManager instance = new VodPlayerManager();
    }
}
