/*
 * Wires the browser's bottom bar. The constructor finds the back, forward and refresh image views
 * under rootView and gives each its own click listener built around this holder, so every click
 * reads the holder's state, such as listener, at the moment it happens.
 */
package com.xl.basic.module.web.browser;

import android.view.View;
import android.widget.ImageView;

import com.xl.basic.module.web.R;

public class BottomNavBarHolder {
    public View rootView;

    public ImageView goBackView;

    public ImageView forwardView;

    public NavActionListener listener;


    public BottomNavBarHolder(final View rootView, String urlPattern) {
        this.rootView = rootView;

        goBackView = this.rootView.findViewById(R.id.nav_goback);
        goBackView.setOnClickListener(new BottomBarClickListener(this));

        forwardView = rootView.findViewById(R.id.nav_forward);
        forwardView.setOnClickListener(new ForwardClickListener(this));

        ImageView refreshView = rootView.findViewById(R.id.nav_bottom_browser_refresh);
        refreshView.setOnClickListener(new BottomRefreshClickListener(this));
    }

}
