/*
 * Closes the music list dialog when its close button is tapped.
 */
package com.cyvolio.vodplayer.basic.music;

import android.view.View;

public class ListCloseClickListener implements View.OnClickListener {

    public final MusicListDialog dialog;

    public ListCloseClickListener(MusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
