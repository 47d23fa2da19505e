/*
 * Toggles the resolution popup from the resolution label. A click while the popup is open closes
 * it. Otherwise the popup is filled with the current source's sub-sources, the current quality is
 * marked, and the popup is shown below the label.
 */
package com.cyvolio.vodplayer.basic;

import android.view.View;

import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.NestedMediaSource;

import java.util.Collections;
import java.util.List;

/**
 * 分辨率按键的点击事件
 */
public class ResolutionMenuClickListener implements View.OnClickListener {
    public final PlayerMenuController menu;

    public ResolutionMenuClickListener(PlayerMenuController menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (menu.resolutionMenu != null && menu.resolutionMenu.isShowing()) {
            menu.dismissResolutionMenu();
            return;
        }

        PlayerMenuController thisObj = menu;
        // 多串源（分辨率）
        if (thisObj.resolutionMenu == null) {
            return;
        }
        List<NestedMediaSource> subItems = null;
        if (thisObj.host != null && thisObj.host.mediaSource != null) {
            subItems = thisObj.host.mediaSource.getSubSources();
        }
        // A missing host, source or sub-source list all become an empty list, and an empty list
        // shows no popup and leaves auto-hide alone.
        if (subItems == null) {
            subItems = Collections.emptyList();
        }

        if (subItems.isEmpty()) {
            return;
        }
        // 弹出分辨率菜单时禁止控制栏自动消失
        if (thisObj.playerView != null) {
            // 确保显示控制栏
            thisObj.playerView.showControls();
            thisObj.playerView.cancelAutoHide();
            thisObj.playerView.setAutoHideControlsEnable(false);
        }

        // 获取当前清晰度标题
        String currentQuality = "";
        // Reaching this line means subItems is non-empty, which only happens when host and its
        // mediaSource were non-null above.
        MediaSource currentSource = thisObj.host.mediaSource;
        if (currentSource instanceof NestedMediaSource) {
            currentQuality = ((NestedMediaSource) currentSource).title;
        }

        // 重新填充列表内容
        thisObj.resolutionMenu.items = subItems;
        // Items are set and rebuilt before selectQuality, so the selection is applied to the fresh
        // rows.
        thisObj.resolutionMenu.populateItems();
        thisObj.resolutionMenu.selectQuality(currentQuality);

        thisObj.resolutionMenu.showAsDropDown(v);
    }
}
