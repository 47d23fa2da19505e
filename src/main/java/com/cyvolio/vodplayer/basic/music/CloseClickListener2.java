package com.cyvolio.vodplayer.basic.music;

import android.view.View;

/**
 * Closes the list when the close button is tapped.
 */
public class CloseClickListener2 implements View.OnClickListener {

    public final MusicListDialog dialog;

    public CloseClickListener2(MusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
