/*
 * Player listener bound to one GifVideoFragment; onStart does nothing.
 */
package com.xl.alvotia.module.feeds.details.photo;

import com.cyvolio.vodplayer.basic.BasicPlayerController;

public class PhotoPlayerListener extends BasicPlayerController.PlayerListener {
    public final GifVideoFragment fragment;

    public PhotoPlayerListener(GifVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean shouldIntercept(BasicPlayerController player) {
        // Each intercept reopens the fragment's source with closed true and reports it handled.
        GifVideoFragment.updatePlayer(this.fragment, true);
        return true;
    }
}
