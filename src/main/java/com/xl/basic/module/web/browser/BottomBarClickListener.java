/*
 * Forwards taps from the bottom bar to its controller as action 3, which goes back in the page
 * history; taps made before a listener is assigned are ignored.
 */
package com.xl.basic.module.web.browser;

import android.view.View;

public class BottomBarClickListener implements View.OnClickListener {

    public final BottomNavBarHolder bottomBar;

    public BottomBarClickListener(BottomNavBarHolder bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onClick(View view) {
        NavActionListener listener = bottomBar.listener;
        if (listener != null) {
            ((BrowserNavController) listener).onNavAction(
                    view, 3);
        }
    }

}
