/*
 * Alert dialog with a title and up to three buttons, built from a shared layout. Each button's
 * click listener calls onClick with the matching DialogInterface constant. onClick then calls the
 * caller's listener for that button or, when none is set, dismisses the dialog.
 */
package com.xl.basic.xlui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.xl.basic.xlui.R;

public class CommonAlertDialog extends BaseDialog implements DialogInterface.OnClickListener{
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener neutralListener;
    public DialogInterface.OnClickListener negativeListener;
    public final DialogViewHolder viewHolder;

    public CommonAlertDialog(Context context) {
        super(context, R.style.ThemeCommonUI_Dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.commonui_basic_alert_dialog_view, null);
        viewHolder = new DialogViewHolder(root);
        setContentView(root);

        viewHolder.cancelButton.setOnClickListener(new NegativeClickListener(this));
        viewHolder.confirmButton.setOnClickListener(new PositiveClickListener(this));
        viewHolder.neutralButton.setOnClickListener(new NeutralClickListener(this));
        // The neutral button starts hidden, so by default only the confirm and cancel buttons
        // show.
        viewHolder.neutralButton.setVisibility(View.GONE);
    }

    /**
     * Passing null brings back the default of dismissing on click; returns this for chaining.
     */
    public CommonAlertDialog setNegativeButton(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public CommonAlertDialog setPositiveButton(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    /**
     * A custom listener replaces the default dismiss, so it must dismiss the dialog itself if the
     * dialog should close. Unknown button codes are ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_NEUTRAL:
                if (neutralListener != null) {
                    neutralListener.onClick(this, which);
                } else {
                    this.dismiss();
                }
                break;
            case BUTTON_NEGATIVE:
                if (negativeListener != null) {
                    negativeListener.onClick(this, which);
                } else {
                    this.dismiss();
                }
                break;
            case BUTTON_POSITIVE:
                if (positiveListener != null) {
                    positiveListener.onClick(this, which);
                } else {
                    this.dismiss();
                }
                break;
            default:
        }
    }

    /**
     * Does nothing when the layout has no title view; a null title shows the default tips string
     * instead.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (viewHolder.title != null) {
            if (title != null) {
                viewHolder.title.setText(title);
            } else {
                viewHolder.title.setText(R.string.commonui_dialog_title_tips);
            }
        }
    }

    /**
     * A resource id of 0 falls back to the same default tips string.
     */
    @Override
    public void setTitle(int strResId) {
        if (viewHolder.title != null) {
            if (strResId != 0) {
                viewHolder.title.setText(strResId);
            } else {
                viewHolder.title.setText(R.string.commonui_dialog_title_tips);
            }
        }
    }
}
