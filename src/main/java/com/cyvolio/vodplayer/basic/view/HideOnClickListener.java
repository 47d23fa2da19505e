/*
 * Click listener that hides the usage guidance through the controller it was given, whichever view
 * was clicked.
 */
package com.cyvolio.vodplayer.basic.view;

import android.view.View;

public class HideOnClickListener implements View.OnClickListener {
    public final UseGuidanceController target;
    public HideOnClickListener(UseGuidanceController target) {
        this.target = target;
    }
    @Override
    public void onClick(View v) {
        target.setGuidanceVisible(View.GONE);
    }
}
