/*
 * Decides when to show a one-off tip pointing at the music player's favorite button, and reports
 * when that tip closes. checkAndShowGuide shows the tip only when favoriting is both allowed and
 * switched on, fewer than 3 tips have been shown, and none was shown on the same calendar day.
 * When shown, the tip is counted and timestamped in shared preferences, so the limits hold across
 * launches. Closing the popup goes through GuideDismissListener to reportGuideDismiss, which
 * clears guideShowing and logs how long the tip stayed up.
 */
package com.cyvolio.vodplayer.basic.music;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupWindow;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.app.AppLauncher;
import com.xl.basic.appcommon.commonui.view.popwindow.TipPopupWindow;
import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.date.DateUtils;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.report.analytics.AnalyticsEvent;
import com.cyvolio.vodplayer.R;

public class FavoriteGuideController {

    public interface FavoriteGuideHost {
    }

    public FavoriteGuideHost host;
    public TipPopupWindow guidePopup;
    public boolean canFavorite = false;
    public boolean favoriteSwitchOn = false;
    /**
     * Elapsed-realtime stamp taken when the tip appears and reused by reportGuideDismiss; it stays
     * at -1 until the first show.
     */
    public long lastShownRealtime = -1L;
    /**
     * Set while a tip is on screen so showGuide does not stack a second one; only
     * reportGuideDismiss clears it.
     */
    public boolean guideShowing = false;

    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable showRunnable = new GuideShowRunnable(this);

    public static void checkAndShowGuide(FavoriteGuideController guider) {
        if (!guider.canFavorite || !guider.favoriteSwitchOn) {
            return;
        }

        int showCount = FeedsHelper.getFavoriteGuideShowCount();
        // Total cap: with a stored count of 2 the check goes on, and with 3 or more it stops here
        // for good.
        if (showCount >= 3) {
            return;
        }

        long now = System.currentTimeMillis();
        long showTs = SharedPrefs.getInstance(ApplicationContextHolder.getContext()).preferences
                .getLong("vod_player_music_favorite_guide_show_ts", -1L);
        // Show at most once per day
        if (showTs > 0L && DateUtils.isSameDay(showTs, now)) {
            return;
        }

        if (guider.host != null) {
            // The host must be a PlayerEventListener, or this cast throws; the guide itself is
            // shown through the panel's autoHide helper.
            MusicPlayerController panel = ((PlayerEventListener) guider.host).player;
            panel.autoHide.showGuide(panel.favoriteButton);
        }
    }

    public static void dismissGuideFromPopup(FavoriteGuideController guider) {
        guider.reportGuideDismiss();
    }

    /**
     * Turning favoriting off also closes any tip that is already up, because it points at a button
     * that can no longer be used.
     */
    public void setFavoriteEnabled(boolean enabled) {
        canFavorite = enabled;
        if (!enabled) {
            if (guidePopup != null) {
                guidePopup.dismiss();
                guidePopup = null;
            }
        }
    }

    private void showGuide(View view) {
        if (guideShowing) {
            return;
        }
        // begin show guide
        guideShowing = true;
        lastShownRealtime = SystemClock.elapsedRealtime();

        // behaviour counter update
        int guideCount = FeedsHelper.getFavoriteGuideShowCount() + 1;
        SharedPreferences.Editor countEditor = SharedPrefs.getInstance(ApplicationContextHolder.getContext()).preferences
                .edit();
        countEditor.putInt("vod_player_music_favorite_guide_show_count", guideCount);
        countEditor.apply();

        // show time update
        long now = System.currentTimeMillis();
        SharedPreferences.Editor tsEditor = SharedPrefs.getInstance(ApplicationContextHolder.getContext()).preferences
                .edit();
        tsEditor.putLong("vod_player_music_favorite_guide_show_ts", now);
        tsEditor.apply();

        FeedsHelper.reportUseGuidance("music_recycle");

        PopupWindow oldPopup = guidePopup;
        // A tip that is still visible is closed before the new one replaces it in guidePopup.
        if (oldPopup != null && oldPopup.isShowing()) {
            guidePopup.dismiss();
        }

        String text = view.getContext().getResources().getString(R.string.vod_player_guide_tip_music_favorite);
        // Negative offsets move the tip 30 dp left of and 90 dp above the anchor view's default
        // position.
        int offsetX = -CommonUtils.dpToPx(30.0F);
        int offsetY = -CommonUtils.dpToPx(90.0F);
        TipPopupWindow popup = new TipPopupWindow(view.getContext(), text, 0, null);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        TipPopupWindow.showTip(popup, view, offsetX, offsetY, 1, false, 0, 0);

        guidePopup = popup;
        // The dismiss listener is attached only after the popup is stored, so closing the popup
        // leads back to reportGuideDismiss on this controller.
        guidePopup.mOnDismissListener = new GuideDismissListener(this);
    }

    public final void reportGuideDismiss() {
        guideShowing = false;
        // Example: a tip shown at 10,000 ms and closed at 14,500 ms reports a use_duration of
        // 4,500.
        long duration = SystemClock.elapsedRealtime() - lastShownRealtime;
        lastShownRealtime = SystemClock.elapsedRealtime();

        AnalyticsEvent event = FeedsHelper.createEvent("alvotia_use_guidance", "use_guidance_dismiss");
        event.put("from", "music_recycle");
        event.put("use_duration", duration);
        AppLauncher.LifecycleHelper.reportEvent(event);
    }
}
