/*
 * Forwards a click to the nav bar's listener as navigation action 4, casting it to
 * BrowserNavController, and does nothing when no listener is set.
 */
package com.xl.basic.module.web.browser;

import android.view.View;

public class ForwardClickListener implements View.OnClickListener {
    public final BottomNavBarHolder navBar;

    public ForwardClickListener(BottomNavBarHolder navBar) {
        this.navBar = navBar;
    }

    @Override
    public void onClick(View view) {
        if (navBar.listener != null) {
            ((BrowserNavController) navBar.listener).onNavAction(view, 4);
        }
    }
}
