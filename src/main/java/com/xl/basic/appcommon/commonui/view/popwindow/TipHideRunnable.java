/*
 * Runs on the popup's handler after the delay: it dismisses the popup only while it is still
 * showing, and from API 22 on only if it is also attached in the decor.
 */
package com.xl.basic.appcommon.commonui.view.popwindow;

import android.os.Build;

/**
 * Dismisses the tip popup once its display delay has run out.
 */
public class TipHideRunnable implements Runnable {

    public final TipPopupWindow popupWindow;

    public TipHideRunnable(TipPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void run() {
        // isAttachedInDecor exists only from API 22, hence the version check.
        if (Build.VERSION.SDK_INT >= 22) {
            if (popupWindow.isShowing() && popupWindow.isAttachedInDecor()) {
                popupWindow.dismiss();
            }
        } else {
            String message = "doHide---isShowing()=" + popupWindow.isShowing();
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
