/*
 * When the number animation ends, fades out the player cover; the helper skips this if the cover
 * is hidden or already fading.
 */
package com.xl.alvotia.module.feeds.details.video;

import com.cyvolio.vodplayer.basic.widget.RiseNumberTextView;

public class RiseFinishCallback implements RiseNumberTextView.OnEndListener {

    public final VideoPlayerHelper controller;

    public RiseFinishCallback(VideoPlayerHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onEnd() {
        this.controller.fadeOutCover();
    }
}
