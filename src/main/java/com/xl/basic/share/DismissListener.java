/*
 * Clears ShareManager.dialog when the share dialog is dismissed, so the manager stops holding a
 * dialog that is no longer shown.
 */
package com.xl.basic.share;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final ShareManager manager;

    public DismissListener(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ShareManager manager = this.manager;
        if (manager.dialog != null) {
            manager.dialog = null;
        }
    }
}
