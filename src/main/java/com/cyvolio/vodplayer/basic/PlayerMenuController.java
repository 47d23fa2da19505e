/*
 * Drives the player's menu bar. bindViews looks up the resolution label and the favorite and share
 * buttons, and wires the resolution popup to click, item and dismiss listeners that all point back
 * at this controller. The update methods read the host's mediaSource and stopRequested to decide
 * what is shown, and refresh runs them in a fixed order with the menu's own visibility last.
 * Auto-hiding of the player controls is turned off while the resolution popup is open and back on
 * when it closes.
 */
package com.cyvolio.vodplayer.basic;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.NestedMediaSource;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;
import com.cyvolio.vodplayer.basic.view.ViewBase;
import com.cyvolio.vodplayer.basic.widget.ResolutionPopup;
import com.cyvolio.vodplayer.widget.FavoriteButton;

/**
 * 普通播放器的功能控制
 */
public class PlayerMenuController extends ViewBase {

    public BasicVodPlayerView playerView;
    /**
     * While this is null, the update methods return early and updateMenuVisibility hides the menu.
     */
    public BasicPlayerController host;

    /**
     * This is only a request to show the menu; updateMenuVisibility still hides it when there is
     * no host, no source, or a stop was requested.
     */
    public boolean visible;

    public View menuView;
    public TextView resolutionText;
    public ResolutionPopup resolutionMenu;
    public FavoriteButton favoriteButton;
    public ImageView shareButton;

    public void bindViews(BasicVodPlayerView player, View controlsView) {
        playerView = player;

        // 分辨率相关的控制
        resolutionText = controlsView.findViewById(R.id.tv_menu_resolution);
        resolutionText.setOnClickListener(new ResolutionMenuClickListener(this));
        // 点击弹出的菜单
        resolutionMenu = new ResolutionPopup(player.getContext());
        resolutionMenu.listener = new ResolutionMenuItemListener(this);
        resolutionMenu.setOnDismissListener(new ResolutionMenuDismissListener(this));

        // 设置收藏
        favoriteButton = controlsView.findViewById(R.id.player_favorite_btn);
        // 分享
        shareButton = controlsView.findViewById(R.id.player_share_btn);
    }

    /**
     * 刷新菜单栏的显示状态
     */
    public void refreshVisibility() {
        // 仅显示和隐藏
        updateMenuVisibility();
    }

    /**
     * 设置收藏按钮是否显示
     */
    public void setFavoriteVisible(boolean visible) {
        if (favoriteButton != null) {
            // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
            if (visible) {
                favoriteButton.setVisibility(View.VISIBLE);
            } else {
                favoriteButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新收藏状态，收藏按钮目前总是隐藏
     */
    public void updateFavoriteState() {
        if (host == null) {
            return;
        }
        MediaSource mediaSource = host.mediaSource;
        if (mediaSource == null) {
            setFavoriteVisible(false);
            return;
        }
        VodParam curParam = mediaSource.param;
        if (curParam != null) {
            int playFrom = curParam.playType;
        }
        setFavoriteVisible(false);
    }

    /**
     * 菜单栏是否需要显示
     */
    public final void updateMenuVisibility() {
        // All four checks must pass for VISIBLE; for example, visible true with a source but
        // stopRequested true gives GONE.
        boolean show = visible
                && host != null
                && host.mediaSource != null
                && !host.stopRequested;
        if (menuView != null) {
            int visibility = show ? View.VISIBLE : View.GONE;
            menuView.setVisibility(visibility);
        }
    }

    /**
     * 更新分辨率内容
     */
    public final void updateResolutionText() {
        if (host == null) {
            return;
        }
        MediaSource mediaSource = host.mediaSource;
        if (mediaSource == null) {
            return;
        }

        if (resolutionText != null) {
            // Only type 3 sources show the label, and the cast below relies on such a source being
            // a NestedMediaSource.
            if (mediaSource.getType() == 3) {
                MediaSource currentSource = host.mediaSource;
                String currentQuality = "";
                if (currentSource instanceof NestedMediaSource) {
                    currentQuality = ((NestedMediaSource) currentSource).title;
                }
                // The label is hidden only when the source is both not ready and untitled; a ready
                // source with an empty title still makes the label visible.
                if (!((NestedMediaSource) mediaSource).ready
                        && TextUtils.isEmpty(currentQuality)) {
                    // 隐藏分辨率文案
                    resolutionText.setVisibility(View.GONE);
                } else {
                    // When isValidLabel rejects the title, the auto-quality string is shown
                    // instead.
                    if (!FeedsHelper.isValidLabel(currentQuality)) {
                        currentQuality = resolutionText.getResources().getString(R.string.vod_player_quality_auto);
                    }
                    resolutionText.setVisibility(View.VISIBLE);
                    resolutionText.setText(currentQuality);
                }
            } else {
                // 隐藏入口
                resolutionText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新显示状态
     */
    public void refresh(boolean updateMenuVisibility) {
        // 更新分辨率按键的内容
        updateResolutionText();
        // 更新收藏按钮
        updateFavoriteState();
        // Passing true also closes an open resolution popup, which turns control auto-hide back on
        // before the menu visibility is updated.
        if (updateMenuVisibility) {
            // 隐藏分辨率菜单栏
            dismissResolutionMenu();
        }
        // 更新菜单栏的显示
        updateMenuVisibility();
    }

    /**
     * 隐藏分辨率菜单栏
     */
    public final void dismissResolutionMenu() {
        if (resolutionMenu == null) {
            return;
        }
        // When the popup is open, dismiss() also triggers ResolutionMenuDismissListener; the call
        // below re-enables auto-hide even when the popup was not showing.
        resolutionMenu.dismiss();

        // 恢复控制栏自动隐藏
        if (playerView != null) {
            playerView.setAutoHideControlsEnable(true);
        }
    }
}
