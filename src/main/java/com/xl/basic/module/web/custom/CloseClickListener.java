/*
 * Closes the CustomWebViewActivity on click, whatever its web history, through the activity's
 * finish override.
 */
package com.xl.basic.module.web.custom;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final CustomWebViewActivity activity;

    public CloseClickListener(CustomWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
