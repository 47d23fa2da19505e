/*
 * Closes its PlayerMenuPopup on a click; PlayerMenuPopup attaches it to the bottom_touchable area.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.view.View;

public class DismissClickListener implements View.OnClickListener{
    public final PlayerMenuPopup menu;

    public DismissClickListener(PlayerMenuPopup popup) {
        this.menu = popup;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
