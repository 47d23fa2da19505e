/*
 * Callback that the dialog gives its adapter. It carries the dialog so that row clicks can reach
 * it.
 */
package com.cyvolio.vodplayer.basic.music;

public class MusicListDialogCallback implements MusicListAdapter.MusicListCallback {

    public final MusicListDialog dialog;

    public MusicListDialogCallback(MusicListDialog dialog) {
        this.dialog = dialog;
    }
}
