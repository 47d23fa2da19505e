/*
 * Extends the menu controller with a settings popup for volume, brightness, screen size and fit
 * mode. bindViews reads the stream's max volume and fills one shared UiParam with the current
 * volume percent and brightness. It hands that object to the slider, key and size listeners, so
 * each sees the values the others wrote. setVolumeLevel turns a 0..100 percent into a stream step,
 * and getVolumePercent does the reverse.
 */
package com.cyvolio.vodplayer.basic;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.xl.basic.module.playerbase.vodplayer.base.misc.BrightnessHelper;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;
import com.cyvolio.vodplayer.basic.widget.MenuCheckedChangeListener;
import com.cyvolio.vodplayer.basic.widget.PlayerMenuPopup;
import com.cyvolio.vodplayer.basic.widget.ResolutionPopup;

/**
 * 声音控制的关键代码
 */
public class VolumeMenuController extends PlayerMenuController {

    /**
     * Created in bindViews only when the layout has an iv_menu view; otherwise it stays null.
     */
    public PlayerMenuPopup settingsPopup;

    /**
     * Maximum level of STREAM_MUSIC, set in bindViews and used in both directions of the percent
     * conversion.
     */
    public int maxVolume;

    public final void setVolumeLevel(int progress) {
        // Clamps to 0..100; with maxVolume 15, 50 percent maps to 7.5, rounded to 8.
        int percent = progress < 0 ? 0 : (progress > 100 ? 100 : progress);
        // 调节AudioManager对象
        BrightnessHelper helper = BrightnessHelper.instance;
        // Rounded, not truncated: the percent was itself truncated from a volume step, so a volume
        // key's 6.67 % (one of 15 steps) would otherwise often land back on the same step.
        int currentVolume = Math.round(percent * maxVolume / 100f);
        AudioManager audio = helper.getAudioManager();
        try {
            // FLAG_REMOVE_SOUND_AND_VIBRATE changes the level without the system's feedback sound
            // or vibration; a SecurityException leaves the volume where it was.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } catch (SecurityException e) {
            // 没有权限修改音量时忽略
        }
    }

    /**
     * 得到音量的百分比进度
     * 公式：current*100/max
     */
    public final int getVolumePercent() {
        AudioManager audio = BrightnessHelper.instance.getAudioManager();
        int streamVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Integer division truncates: stream volume 7 of 15 gives 700/15 = 46. maxVolume must
        // already be set, as bindViews does before its own call, since 0 would make the division
        // throw.
        return streamVolume * 100 / this.maxVolume;
    }

    @Override
    public void refreshVisibility() {
        super.refreshVisibility();
    }

    @Override
    public void bindViews(BasicVodPlayerView player, View controlsView) {
        // Binds the same resolution, favorite and share views as the parent's bindViews instead of
        // calling it, then adds the settings popup.
        this.playerView = player;

        // 分辨率相关的控制
        this.resolutionText = controlsView.findViewById(R.id.tv_menu_resolution);
        this.resolutionText.setOnClickListener(new ResolutionMenuClickListener(this));
        // 点击弹出的菜单
        resolutionMenu = new ResolutionPopup(player.getContext());
        resolutionMenu.listener = new ResolutionMenuItemListener(this);
        resolutionMenu.setOnDismissListener(new ResolutionMenuDismissListener(this));

        // 设置收藏
        this.favoriteButton = controlsView.findViewById(R.id.player_favorite_btn);
        // 分享
        this.shareButton = controlsView.findViewById(R.id.player_share_btn);

        AudioManager audio = BrightnessHelper.instance.getAudioManager();
        // 获取系统最大音量
        this.maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 设置菜单入口
        View menuButton = controlsView.findViewById(R.id.iv_menu);
        if (menuButton != null) {
            Context context = controlsView.getContext();

            // 获取整个参数
            BasicVodPlayerView.UiParam uiParam = this.playerView.getUiParam();
            uiParam.viewWidth = this.getVolumePercent();
            uiParam.viewHeight = BrightnessHelper.instance.getWindowBrightness(player);

            this.settingsPopup = new PlayerMenuPopup(context);
            VolumeSeekBarListener vssl = new VolumeSeekBarListener(this, uiParam);
            BrightnessSeekBarListener bssl = new BrightnessSeekBarListener(this, uiParam);
            SettingsChangeListener scl = new SettingsChangeListener(this, uiParam);
            VolumeKeyListener vkl = new VolumeKeyListener(this, uiParam);

            /* 以下是声音、适配、比例的监听动作 */

            this.settingsPopup.listener = scl;
            // One MenuCheckedChangeListener serves both the fit-mode and size radio groups.
            MenuCheckedChangeListener settingsChecked = new MenuCheckedChangeListener(this.settingsPopup);
            this.settingsPopup.adapterGroup.setOnCheckedChangeListener(settingsChecked);
            this.settingsPopup.sizeGroup.setOnCheckedChangeListener(settingsChecked);
            // 拖动改变声音
            this.settingsPopup.voiceSeekBar.setOnSeekBarChangeListener(vssl);
            // 拖动改变屏幕亮度
            this.settingsPopup.brightnessSeekBar.setOnSeekBarChangeListener(bssl);

            // 音量按键
            this.settingsPopup.contentView.setOnKeyListener(vkl);
            // 关闭时
            this.settingsPopup.setOnDismissListener(new SettingsDismissListener(this));
            // 显示设置窗体
            menuButton.setOnClickListener(new SettingsMenuClickListener(this));
        }
    }

    @Override
    public void refresh(boolean hideResolution) {
        // Passes the flag through unchanged; true also dismisses the resolution popup before the
        // menu visibility is updated.
        super.refresh(hideResolution);
    }
}
