/*
 * Posted task that closes a dialog through dismissDirectly, skipping BaseDialog's Activity checks,
 * and discards any exception that dismissing throws.
 */
package com.xl.basic.xlui.dialog;

public class DismissRunnable implements Runnable {
    public final BaseDialog dialog;

    public DismissRunnable(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            BaseDialog.dismissDirectly(dialog);
        } catch (Exception e) {
        }
    }
}
