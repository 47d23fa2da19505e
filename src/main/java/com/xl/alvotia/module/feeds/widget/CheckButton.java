/*
 * Extends CompoundButton with a second listener that is called only from performClick, so
 * setChecked calls from code, including setCheckedNotByUser, never reach it.
 */
package com.xl.alvotia.module.feeds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A check button whose listener hears only the changes the user makes by clicking;
 * setCheckedNotByUser changes the state without telling it.
 */
public class CheckButton extends CompoundButton {

    /**
     * It has the same signature as CompoundButton's own checked-change callback, but it is a
     * separate slot.
     */
    public interface OnClickChangeCheckedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    private OnClickChangeCheckedListener onClickChangeCheckedListener;

    public CheckButton(Context context) {
        super(context);
    }

    public CheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickChangeCheckedListener(OnClickChangeCheckedListener listener) {
        this.onClickChangeCheckedListener = listener;
    }

    /**
     * Same as setChecked; the name marks calls that come from code.
     */
    public void setCheckedNotByUser(boolean checked) {
        setChecked(checked);
    }

    @Override
    public boolean performClick() {
        // CompoundButton toggles the state in performClick.
        boolean handled = super.performClick();
        // The state is read after the superclass toggled it, so the listener gets the new state.
        if (onClickChangeCheckedListener != null) {
            onClickChangeCheckedListener.onCheckedChanged(this, isChecked());
        }
        return handled;
    }
}
