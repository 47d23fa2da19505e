/*
 * Back handler for ImmersiveWebViewActivity's title bar: it finishes the activity directly,
 * without stepping through web history.
 */
package com.xl.basic.module.web.custom;

import android.view.View;

public class ImmersiveBackClickListener implements View.OnClickListener {

    public final ImmersiveWebViewActivity activity;

    public ImmersiveBackClickListener(ImmersiveWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
