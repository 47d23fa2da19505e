/*
 * Dialog base that guards showing and dismissing against a finishing or destroyed Activity and
 * moves dismissals made off the main thread onto handler. dismiss decides whether to close,
 * dismissInternal picks the thread, and DismissRunnable calls back through dismissDirectly into
 * Dialog.dismiss, skipping these checks.
 */
package com.xl.basic.xlui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseDialog extends Dialog {
    public Context context;
    /**
     * Bound to the looper of the thread that constructs the dialog, which is where dismissInternal
     * posts.
     */
    public final Handler handler = new Handler();

    public BaseDialog(Context context, int style) {
        super(context, style);
        this.context = context;
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    /**
     * Dismisses the dialog without the checks done in {@link #dismiss()}.
     */
    public static void dismissDirectly(BaseDialog dialog) {
        dialog.superDismiss();
    }

    /**
     * Dismisses through {@link #dismissInternal()}, which posts to {@link #handler}
     * when called off the main thread;
     * Thread is forbidden to operate on ViewRootImpl created by another thread
     */
    @Override
    public void dismiss() {
        // With an Activity context the dialog is dismissed only while that Activity is neither
        // finishing nor destroyed, and isShowing is not checked. With any other context only a
        // showing dialog is dismissed.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            final boolean isActive;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                isActive = true;
            } else {
                isActive = false;
            }
            if (isActive) {
                dismissInternal();
            }
        } else if (isShowing()) {
            dismissInternal();
        }
    }

    @Override
    public void show() {
        try {
            // The context's Activity takes precedence over the owner. With no Activity at all the
            // dialog is shown unconditionally, and any exception from showing is printed and
            // swallowed.
            Activity currentActivity = getOwnerActivity();
            if (context instanceof Activity) {
                currentActivity = (Activity) context;
            }

            if (currentActivity != null) {
                if (!currentActivity.isFinishing() && currentActivity.getWindow() != null) {
                    super.show();
                }
            } else {
                super.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismissInternal() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                super.dismiss();
            } catch (Exception e) {

            }
        } else {
            handler.post(new DismissRunnable(this));
        }
    }

    private void superDismiss() {
        super.dismiss();
    }
}
