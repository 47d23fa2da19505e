/*
 * Switches playback when a resolution row in ResolutionPopup changes state. The row's tag holds
 * its NestedMediaSource, and the popup's listener, cast to ResolutionMenuItemListener, leads
 * through menu.host to the player's current source. If the row names a different source, the
 * player switches to it, a valid title is saved to shared preferences, and the resolution menu is
 * dismissed.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.xl.basic.coreutils.android.SharedPrefsHelper;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.NestedMediaSource;
import com.cyvolio.vodplayer.basic.ResolutionMenuItemListener;

public class QualityCheckedListener implements PlayQualityCheckItem.OnCheckedChangeListener {
    public final ResolutionPopup popup;

    public QualityCheckedListener(ResolutionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(PlayQualityCheckItem item, boolean checked) {
        // 回调出去
        if(item.getTag() instanceof NestedMediaSource && ResolutionPopup.getListener(this.popup) != null) {
            ResolutionPopup.OnResolutionChangeListener listener = ResolutionPopup.getListener(this.popup);
            NestedMediaSource currentSource = (NestedMediaSource) item.getTag();

            // The popup's listener must be a ResolutionMenuItemListener, or this cast throws.
            ResolutionMenuItemListener resListener = (ResolutionMenuItemListener) listener;

            MediaSource mediaSource = resListener.menu.host.mediaSource;
            // The identity check catches reselecting the same object; the title check below also
            // skips a different object that carries the same title.
            if(currentSource == mediaSource) {
                // 相同的清晰度切换直接返回
                return ;
            }

            // 找到能够匹配到的name时
            if(mediaSource instanceof NestedMediaSource) {
                NestedMediaSource oldSource = (NestedMediaSource) mediaSource;
                // A null current title never matches, so in that case the switch goes ahead.
                if(oldSource.title != null && oldSource.title.equals(currentSource.title)) {
                    return ;
                }
            }

            resListener.menu.host.switchSource(currentSource);    // 切换到该播放内容

            // 存储本地
            if (FeedsHelper.isValidLabel(currentSource.title)) {
                Context context = resListener.menu.playerView.getContext();
                String title = currentSource.title;
                SharedPreferences.Editor editor = SharedPrefsHelper.getInstance(context).preferences.edit();
                editor.putString("vod_player_manual_selected_resolution", title);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
            }

            // 一次切换完成后另其消失
            resListener.menu.dismissResolutionMenu();
        }
    }
}
