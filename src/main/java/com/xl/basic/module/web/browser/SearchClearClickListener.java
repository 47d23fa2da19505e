/*
 * Clears the search field and hides the clear button; the button is set in NavBarHolder's
 * constructor, so only the field is null-checked.
 */
package com.xl.basic.module.web.browser;

import android.view.View;

public class SearchClearClickListener implements View.OnClickListener {

    public final NavBarHolder navBar;

    public SearchClearClickListener(NavBarHolder navBar) {
        this.navBar = navBar;
    }

    @Override
    public void onClick(View view) {
        if (navBar.searchEditText != null) {
            navBar.searchEditText.setText("");
        }
        navBar.searchCancelButton.setVisibility(View.GONE);
    }

}
