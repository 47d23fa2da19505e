/*
 * Neutral button listener that forwards to the dialog's onClick as BUTTON_NEUTRAL, so the neutral
 * listener or the default dismiss applies.
 */
package com.xl.basic.xlui.dialog;

import android.content.DialogInterface;
import android.view.View;

public class NeutralClickListener implements View.OnClickListener {
    public final CommonAlertDialog dialog;

    public NeutralClickListener(CommonAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onClick(this.dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
