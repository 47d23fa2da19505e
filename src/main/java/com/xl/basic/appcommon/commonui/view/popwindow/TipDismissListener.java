/*
 * Installed on the tip popup itself: when the popup closes, this cancels any pending timed hide
 * and then forwards the event to the listener the popup stored.
 */
package com.xl.basic.appcommon.commonui.view.popwindow;

import android.widget.PopupWindow;

public class TipDismissListener implements PopupWindow.OnDismissListener {

    public final TipPopupWindow popupWindow;

    public TipDismissListener(TipPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onDismiss() {
        popupWindow.cancelDelayDismiss();
        if (popupWindow.getTipDismissListener() != null) {
            popupWindow.getTipDismissListener().onDismiss();
        }
    }
}
