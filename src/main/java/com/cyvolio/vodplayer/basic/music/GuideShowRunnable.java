/*
 * Wraps the favorite guide check in a Runnable; the controller keeps one instance as showRunnable,
 * next to its main-looper handler.
 */
package com.cyvolio.vodplayer.basic.music;

public class GuideShowRunnable implements Runnable {

    public final FavoriteGuideController controller;

    public GuideShowRunnable(FavoriteGuideController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        FavoriteGuideController.checkAndShowGuide(controller);
    }
}
