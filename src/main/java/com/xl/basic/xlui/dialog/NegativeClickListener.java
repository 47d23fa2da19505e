/*
 * Cancel button listener that forwards to the dialog's onClick as BUTTON_NEGATIVE, so the negative
 * listener or the default dismiss applies.
 */
package com.xl.basic.xlui.dialog;

import android.content.DialogInterface;
import android.view.View;

public class NegativeClickListener implements View.OnClickListener {
    public final CommonAlertDialog dialog;

    public NegativeClickListener(CommonAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
