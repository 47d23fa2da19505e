/*
 * Closes the music list dialog when its pull-down layout reports that a pull-to-close gesture has
 * finished.
 */
package com.cyvolio.vodplayer.basic.music;

import com.cyvolio.vodplayer.widget.PullDownFinishLayout;

public class PullDownDismissListener implements PullDownFinishLayout.OnFinishListener {

    public final MusicListDialog dialog;

    public PullDownDismissListener(MusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }
}
