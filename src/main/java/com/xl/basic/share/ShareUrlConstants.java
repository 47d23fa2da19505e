/*
 * Play Store details URL for this app, built once from its package name when the interface is
 * first initialised.
 */
package com.xl.basic.share;

import com.xl.basic.coreutils.application.ApplicationContextHolder;

public interface ShareUrlConstants {
    String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=" + ApplicationContextHolder.getApplicationContext().getPackageName();
}
