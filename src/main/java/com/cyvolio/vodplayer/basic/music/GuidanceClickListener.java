package com.cyvolio.vodplayer.basic.music;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.xl.basic.appcommon.commonui.view.popwindow.TipPopupWindow;

public class GuidanceClickListener implements View.OnClickListener {

    public final MusicPlayerController player;

    public GuidanceClickListener(MusicPlayerController musicPlayerController) {
        this.player = musicPlayerController;
    }

    @Override
    public void onClick(View v) {
        MusicPlayerController musicPlayerController = this.player;
        // Without an attached player the click is ignored and any guide popup stays open.
        if (musicPlayerController.player != null) {
            FavoriteGuideController guideController = musicPlayerController.autoHide;
            if (guideController != null) {
                // Dismisses the guide popup once and drops the reference, so a later click does
                // not dismiss it again.
                TipPopupWindow guidePopup = guideController.guidePopup;
                if (guidePopup != null) {
                    guidePopup.dismiss();
                    guideController.guidePopup = null;
                }
            }
            Bundle extra = new Bundle();
            extra.putString("extra_from", "");
            FavoriteGuideController controller = this.player.autoHide;
            boolean isGuidance = false;
            // A show time of -1 means the guide was never shown, so isGuidance stays false.
            if (controller != null && controller.lastShownRealtime != -1L) {
                // counts as guidance only within 5 seconds after the guide was shown
                long elapsed = SystemClock.elapsedRealtime() - controller.lastShownRealtime;
                // A negative elapsed time is rejected. For example, shown at 10000 ms and clicked
                // at 13000 ms gives 3000, which counts.
                isGuidance = elapsed >= 0L && elapsed < 5000L;
            }
            extra.putBoolean("isGuidance", isGuidance);
            this.player.player.onEvent(102, 0, extra);
        }
    }
}
