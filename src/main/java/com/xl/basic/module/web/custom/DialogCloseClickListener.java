/*
 * Finishes the dialog activity when its close icon is tapped, through BaseWebActivity.finish,
 * which may first relaunch the feeds task.
 */
package com.xl.basic.module.web.custom;

import android.view.View;

public class DialogCloseClickListener implements View.OnClickListener {

    public final CustomWebViewDialogActivity activity;

    public DialogCloseClickListener(CustomWebViewDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
