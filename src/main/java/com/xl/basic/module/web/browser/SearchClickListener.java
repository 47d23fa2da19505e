/*
 * Passes taps on the search field to the controller's onSearchTapped, whose body is empty; taps
 * before navListener is set are ignored.
 */
package com.xl.basic.module.web.browser;

import android.view.View;

public class SearchClickListener implements View.OnClickListener {

    public final NavBarHolder navBar;

    public SearchClickListener(NavBarHolder navBar) {
        this.navBar = navBar;
    }

    @Override
    public void onClick(View view) {
        NavActionListener listener = navBar.navListener;
        if (listener != null) {
            ((BrowserNavController) listener).onSearchTapped();
        }
    }

}
