/*
 * Checkable item for picking a playback quality: it inflates a text view and a check icon into
 * itself and keeps the icon's visibility and the view's selected state matching the checked flag.
 * Clicks go to a PlayQualityClickListener set in initView. setChecked reports real changes to an
 * optional OnCheckedChangeListener, while setCheckedInner changes state without reporting.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.vodplayer.R;

/** 多清晰度切换界面Item */
@SuppressLint("AppCompatCustomView")
public class PlayQualityCheckItem extends FrameLayout implements Checkable {

    public TextView textView;
    public boolean checked = false;
    public OnCheckedChangeListener listener;
    /**
     * Set while the listener runs, so a setChecked made from inside the callback updates the state
     * without being reported again, which avoids endless recursion.
     */
    public boolean notifying;
    public ImageView checkIcon;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(PlayQualityCheckItem item, boolean isChecked);
    }

    public PlayQualityCheckItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView();
    }

    public PlayQualityCheckItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    public PlayQualityCheckItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public PlayQualityCheckItem(Context context) {
        super(context);
        this.initView();
    }

    /**
     * Called from every constructor after super(); it is final so a subclass override cannot run
     * before the subclass's own fields are set up. The icon starts hidden because checked is still
     * false here.
     */
    public final void initView() {
        View.inflate(this.getContext(), R.layout.vod_player_play_quality_check_item, this);
        this.textView = findViewById(R.id.text_view);
        this.checkIcon = findViewById(R.id.iv_check);
        this.checkIcon.setVisibility(isChecked() ? View.VISIBLE : View.GONE);
        this.setOnClickListener(new PlayQualityClickListener(this));
    }

    @Override
    public void toggle() {
        this.setChecked(!this.isChecked());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the value it already has does nothing and reports nothing.
        if (this.checked != checked) {
            this.setCheckedInner(checked);
            if (!this.notifying) {
                this.notifying = true;
                if (this.listener != null) {
                    this.listener.onCheckedChanged(this, checked);
                }
                this.notifying = false;
            }
        }
    }

    public void setCheckedInner(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            // Mirrors the flag into the selected state, which selector-based drawables and colors
            // can follow.
            this.setSelected(this.checked);
            this.checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean performClick() {
        // The click listener (PlayQualityClickListener) toggles the item.
        boolean handled = super.performClick();
        if (!handled) {
            // With no listener to handle the click, the standard click sound still plays (0 is
            // SoundEffectConstants.CLICK).
            this.playSoundEffect(0);
        }

        return handled;
    }

    public CharSequence getText() {
        return this.textView.getText();
    }

    public void setText(CharSequence text) {
        this.textView.setText(text);
    }
}
