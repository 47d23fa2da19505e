/*
 * Closes the browser when the top bar's back view is tapped; the activity's finish() adds the
 * optional return home.
 */
package com.xl.basic.module.web.browser;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final BrowserActivity activity;

    public CloseClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
