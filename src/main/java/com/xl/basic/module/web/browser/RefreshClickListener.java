/*
 * Sends the refresh tap to the controller as action 0, which reloads unless a load is running;
 * nothing happens before navListener is set.
 */
package com.xl.basic.module.web.browser;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {

    public final NavBarHolder navBar;

    public RefreshClickListener(NavBarHolder navBar) {
        this.navBar = navBar;
    }

    @Override
    public void onClick(View view) {
        NavActionListener listener = navBar.navListener;
        if (listener != null) {
            ((BrowserNavController) listener).onNavAction(
                    view, 0);
        }
    }

}
