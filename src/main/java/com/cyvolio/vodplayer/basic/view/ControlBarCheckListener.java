/*
 * Checked-change listener that passes a bottom bar checkbox change on to the bar's own
 * checkedChangeListener, if one is set.
 */
package com.cyvolio.vodplayer.basic.view;

import android.widget.CompoundButton;

/**
 * Control bar CheckBox listener.
 */
public class ControlBarCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final BasicVodPlayerView.BottomBar controlBar;

    public ControlBarCheckListener(BasicVodPlayerView.BottomBar bar) {
        this.controlBar = bar;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Changes made while the bar has ignoreCheckChange set are dropped here and never reach
        // the relayed listener.
        if (controlBar.ignoreCheckChange) {
            return;
        }
        if (controlBar.checkedChangeListener != null) {
            controlBar.checkedChangeListener.onCheckedChanged(compoundButton, b);
        }
    }
}
