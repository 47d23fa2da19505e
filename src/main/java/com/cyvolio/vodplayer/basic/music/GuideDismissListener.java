/*
 * Routes the closing of the favorite tip popup back to FavoriteGuideController, which resets its
 * showing flag and logs how long the tip stayed up.
 */
package com.cyvolio.vodplayer.basic.music;

import android.widget.PopupWindow;

public class GuideDismissListener implements PopupWindow.OnDismissListener {

    public final FavoriteGuideController controller;

    public GuideDismissListener(FavoriteGuideController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        FavoriteGuideController.dismissGuideFromPopup(controller);
    }
}
