/*
 * Player view for feed cards, inflated from a given layout, with a mute check box that can sit in
 * the view itself or in an external cover view. Each bound check box reports changes through
 * VoiceSwitchListener. setSilence syncs the switches while ignoreCheckChange keeps those listeners
 * quiet.
 */
package com.xl.alvotia.module.feeds.player.embedded;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.xl.basic.module.playerbase.vodplayer.base.control.PlayerEventListener;
import com.xl.alvotia.module.feeds.R;
import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;

public class EmbeddedPlayerView extends BasicVodPlayerView {
    public View externalCoverView;
    /**
     * True only inside setSilence, and read by VoiceSwitchListener.
     */
    public boolean ignoreCheckChange = false;
    public int layoutId;
    /**
     * Holds only the most recently bound switch; setExternalCoverView replaces the view's own
     * switch here.
     */
    public CheckBox voiceSwitch;

    public PlayerEventListener getPlayerControl() {
        return this.playerActionSender;
    }

    public EmbeddedPlayerView(Context context, int layoutId2) {
        super(context);
        this.layoutId = layoutId2;
        // Inflates into this view so that bindViews and bindVoiceSwitch(this) find the layout's
        // children; gestures start off.
        inflate(context, this.layoutId, this);
        bindViews();
        bindVoiceSwitch(this);
        setGestureControlEnable(false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setExternalCoverView(View view) {
        this.externalCoverView = view;
        bindVoiceSwitch(this.externalCoverView);
    }

    public final void bindVoiceSwitch(View root) {
        // Becomes null when root has no btn_voice_switch, and setSilence then skips it.
        this.voiceSwitch = (CheckBox) root.findViewById(R.id.btn_voice_switch);
        CheckBox checkBox = this.voiceSwitch;
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(new VoiceSwitchListener(this));
        }
    }

    @Override
    public void setSilence(boolean mute) {
        // Suppress the check listener while syncing the switches with the mute state: the bottom
        // bar's switch (synced by super) carries a VoiceSwitchListener too, from bindVoiceSwitch(this).
        this.ignoreCheckChange = true;
        super.setSilence(mute);
        CheckBox checkBox = this.voiceSwitch;
        if (checkBox != null) {
            // Checked means sound on, so mute true unchecks it.
            checkBox.setChecked(!mute);
        }
        this.ignoreCheckChange = false;
    }

    public View getExternalCoverView() {
        return this.externalCoverView;
    }
}
