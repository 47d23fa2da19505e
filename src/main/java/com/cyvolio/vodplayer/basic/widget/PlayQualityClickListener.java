/*
 * Flips the checked state of its PlayQualityCheckItem on each click of the bound view.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.view.View;

public class PlayQualityClickListener implements View.OnClickListener {
    public final PlayQualityCheckItem item;

    public PlayQualityClickListener(PlayQualityCheckItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.toggle();
    }
}
