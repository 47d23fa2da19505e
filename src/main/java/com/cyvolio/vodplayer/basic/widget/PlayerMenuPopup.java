/*
 * Side menu popup for the player. It inflates the menu layout and binds the screen-size and
 * adapter radio groups, the volume and brightness SeekBars, and a bottom area that dismisses the
 * popup on click. Each SeekBar gets a one-shot pre-draw listener that swaps in a resized thumb.
 * The static accessors let those listener classes and MenuCheckedChangeListener read this popup's
 * fields.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;

public class PlayerMenuPopup extends VodMenuPopup {

    public View contentView;

    public RadioGroup sizeGroup;

    public RadioGroup adapterGroup;

    public RadioButton size100Button;

    public RadioButton size75Button;

    public RadioButton size50Button;

    public RadioButton adapterNormalButton;

    public RadioButton adapterStretchButton;

    public RadioButton adapterCutButton;

    /**
     * Never assigned in this class, so it stays null until a caller sets it;
     * MenuCheckedChangeListener does nothing while it is null.
     */
    public MenuListener listener;

    public SeekBar voiceSeekBar;

    public SeekBar brightnessSeekBar;

    /**
     * Passed to MenuListener.onModeChanged as its userTouch argument; defaults to true.
     */
    public boolean sizeFlag = true;

    public boolean adapterFlag = true;

    public interface MenuListener {
        void onModeChanged(BasicVodPlayerView.ScreenSize screenSize, boolean userTouch);
    }

    public PlayerMenuPopup(Context context) {
        super(context);

        // 初始化视频画面比例
        View view = LayoutInflater.from(context).inflate(R.layout.vod_player_menu_popup_window, null);
        // This resolves to VodMenuPopup's override, which also sets the menu width, full height,
        // background, focus and animation style.
        this.setContentView(view);

        sizeGroup = (RadioGroup) view.findViewById(R.id.vod_player_menu_video_size_parent);
        size100Button = (RadioButton) view.findViewById(R.id.vod_player_menu_video_size_100);
        size75Button = (RadioButton) view.findViewById(R.id.vod_player_menu_video_size_75);
        size50Button = (RadioButton) view.findViewById(R.id.vod_player_menu_video_size_50);

        adapterGroup = (RadioGroup) view.findViewById(R.id.vod_player_menu_video_adapter_parent);
        adapterNormalButton = (RadioButton) view.findViewById(R.id.vod_player_menu_video_adapter_normal);
        adapterStretchButton = (RadioButton) view.findViewById(R.id.vod_player_menu_video_adapter_stretch);
        adapterCutButton = (RadioButton) view.findViewById(R.id.vod_player_menu_video_adapter_cut);

        voiceSeekBar = (SeekBar) view.findViewById(R.id.vod_player_menu_voice_pbar);
        brightnessSeekBar = (SeekBar) view.findViewById(R.id.vod_player_menu_brightness_pbar);

        // Each bar gets its own listener class; both apply the same 23dp thumb and 1.5dp thumb
        // offset.
        voiceSeekBar.getViewTreeObserver().addOnPreDrawListener(new SeekBarThumbDrawListener(this, context));

        brightnessSeekBar.getViewTreeObserver().addOnPreDrawListener(new BrightnessThumbDrawListener(this, context));

        view.findViewById(R.id.bottom_touchable).setOnClickListener(new DismissClickListener(this));

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        this.contentView = view;
    }

    public static SeekBar getBrightnessSeekBar(PlayerMenuPopup popup) {
        return popup.brightnessSeekBar;
    }

    public static MenuListener getListener(PlayerMenuPopup popup) {
        return popup.listener;
    }

    public static boolean isSizeFlag(PlayerMenuPopup popup) {
        return popup.sizeFlag;
    }

    public static boolean isAdapterFlag(PlayerMenuPopup popup) {
        return popup.adapterFlag;
    }

    public static SeekBar getVoiceSeekBar(PlayerMenuPopup popup) {
        return popup.voiceSeekBar;
    }

    public void setVoiceProgress(int value, int maxValue){
        // The max is set before the progress because SeekBar clamps progress to the current max:
        // with max 100, setting 150 first would stick at 100 even after the max becomes 200.
        voiceSeekBar.setMax(maxValue);
        voiceSeekBar.setProgress(value);
    }
    
    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for non-negative dp: 1.5dp at
     * density 3 gives 4.5 + 0.5 = 5, and 23dp at density 2.75 gives 63.25 + 0.5, which truncates
     * to 63.
     */
    public static int dpToPx(Context context, float dp) {
        float px;
        float density = context.getResources().getDisplayMetrics().density;
        px = dp * density + 0.5f;
        return (int) px;
    }
}
