/*
 * Turns a checked radio button in PlayerMenuPopup's size and adapter groups into a player change.
 * The size buttons call the popup's MenuListener with the matching ScreenSize. The adapter buttons
 * skip that callback: through the listener's controller.host they reach a BasicPlayerController,
 * store the mode string in its settings and apply it. Nothing happens when the popup has no
 * listener or the id matches no button.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.widget.RadioGroup;

import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.basic.BasicPlayerController;
import com.cyvolio.vodplayer.basic.SettingsChangeListener;
import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;

public class MenuCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final PlayerMenuPopup menu;

    public MenuCheckedChangeListener(PlayerMenuPopup popup) {
        this.menu = popup;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every branch casts the listener to SettingsChangeListener, so the popup's listener must
        // be of that type.
        if(PlayerMenuPopup.getListener(menu) != null) {
            // The three size ids map one-to-one onto ScreenSize values, and the popup's sizeFlag
            // goes in as the userTouch argument.
            if (R.id.vod_player_menu_video_size_100 == checkedId) {
                ((SettingsChangeListener) PlayerMenuPopup.getListener(menu)).onModeChanged(BasicVodPlayerView.ScreenSize.SIZE_100, PlayerMenuPopup.isSizeFlag(menu));
            } else if (R.id.vod_player_menu_video_size_75 == checkedId) {
                ((SettingsChangeListener) PlayerMenuPopup.getListener(menu)).onModeChanged(BasicVodPlayerView.ScreenSize.SIZE_75, PlayerMenuPopup.isSizeFlag(menu));
            } else if (R.id.vod_player_menu_video_size_50 == checkedId) {
                ((SettingsChangeListener) PlayerMenuPopup.getListener(menu)).onModeChanged(BasicVodPlayerView.ScreenSize.SIZE_50, PlayerMenuPopup.isSizeFlag(menu));
            } else if (R.id.vod_player_menu_video_adapter_normal == checkedId) {
                // 适配模式：0 普通，2 拉伸，1 裁剪
                PlayerMenuPopup.MenuListener menuListener = PlayerMenuPopup.getListener(menu);
                PlayerMenuPopup.isAdapterFlag(menu);
                SettingsChangeListener listener = (SettingsChangeListener) menuListener;
                // The mode is stored in settings only when a controller is attached to hold it.
                BasicPlayerController controller = listener.controller.host;
                if (controller != null) {
                    // The stored setting and the live mode get the same string, so the choice held
                    // in settings matches what is applied.
                    controller.settings.adapterMode = "0";
                    controller.setAdapterMode("0");
                }
            } else if (R.id.vod_player_menu_video_adapter_stretch == checkedId) {
                PlayerMenuPopup.MenuListener menuListener = PlayerMenuPopup.getListener(menu);
                PlayerMenuPopup.isAdapterFlag(menu);
                SettingsChangeListener listener = (SettingsChangeListener) menuListener;
                // The mode is stored in settings only when a controller is attached to hold it.
                BasicPlayerController controller = listener.controller.host;
                if (controller != null) {
                    controller.settings.adapterMode = "2";
                    controller.setAdapterMode("2");
                }
            } else if (R.id.vod_player_menu_video_adapter_cut == checkedId) {
                PlayerMenuPopup.MenuListener menuListener = PlayerMenuPopup.getListener(menu);
                PlayerMenuPopup.isAdapterFlag(menu);
                SettingsChangeListener listener = (SettingsChangeListener) menuListener;
                // The mode is stored in settings only when a controller is attached to hold it.
                BasicPlayerController controller = listener.controller.host;
                if (controller != null) {
                    controller.settings.adapterMode = "1";
                    controller.setAdapterMode("1");
                }
            }
        }
    }
}
