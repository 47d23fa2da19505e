/*
 * Starts the disc needle's play animation; it is posted as a Runnable so the start can be
 * deferred.
 */
package com.cyvolio.vodplayer.basic.music;

public class DiscNeedleStarter implements Runnable {

    public final DiscNeedleImageView needleView;

    public DiscNeedleStarter(DiscNeedleImageView needleView) {
        this.needleView = needleView;
    }

    @Override
    public void run() {
        // A pivot of (0, 0) is the view's top-left corner, so the needle swings about that corner.
        needleView.setPivotX(0.0F);
        needleView.setPivotY(0.0F);
        needleView.playAnimator.start();
    }
}
