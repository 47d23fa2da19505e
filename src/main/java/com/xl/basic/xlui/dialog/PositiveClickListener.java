/*
 * Confirm button listener that forwards to the dialog's onClick as BUTTON_POSITIVE, so the
 * positive listener or the default dismiss applies.
 */
package com.xl.basic.xlui.dialog;

import android.content.DialogInterface;
import android.view.View;

public class PositiveClickListener implements View.OnClickListener {
    public final CommonAlertDialog dialog;

    public PositiveClickListener(CommonAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
