/*
 * Binds the top bar's search field, clear button and refresh button inside rootView and gives each
 * a click listener. The listeners read navListener and pageInfo from this holder when clicked, so
 * the activity can assign them after construction. rootView must contain all three views. The
 * clear button starts hidden.
 */
package com.xl.basic.module.web.browser;

import android.view.View;
import android.widget.TextView;

import com.xl.basic.module.web.R;

public class NavBarHolder {

    public NavActionListener navListener;
    public PageInfo pageInfo;
    public View rootView;
    public TextView searchEditText;
    public View searchCancelButton;
    public View refreshButton;

    public NavBarHolder(View rootView) {
        this.rootView = rootView;
        this.searchEditText = (TextView) rootView.findViewById(R.id.search_edit_text);
        this.searchCancelButton = rootView.findViewById(R.id.search_edit_cancel);
        this.searchCancelButton.setOnClickListener(new SearchClearClickListener(this));
        this.searchCancelButton.setVisibility(View.GONE);
        this.searchEditText.setOnClickListener(new SearchClickListener(this));
        this.refreshButton = this.rootView.findViewById(R.id.nav_browser_refresh);
        this.refreshButton.setOnClickListener(new RefreshClickListener(this));
    }

    /**
     * Called from the activity's onDestroy, as activate is from onResume; both bodies are empty.
     */
    public void release(){

    }

    public void activate() {

    }
}
