/*
 * Inflates a fixed layout into itself and keeps references to its icon, message, second-line and
 * button views, which the setters then fill or hide. blankViewType is only stored and returned;
 * nothing in this class changes the views by type, so callers read it to tell an empty page from
 * an error. showNetworkError is the one preset: it marks the view as an error, sets the icon and
 * message, and hides the second line. The action button keeps whatever text, listener and
 * visibility it had.
 */
package com.xl.basic.xlui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xl.basic.xlui.R;

/**
 * Blank or error state of a page: an icon, a message, an optional second line and an action button.
 * Type 0 is an empty page, type 1 a page that failed to load.
 */
public class ErrorBlankView extends FrameLayout {

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_ERROR = 1;

    public int blankViewType = TYPE_EMPTY;
    public ImageView iconView;
    public TextView contentView;
    public TextView subContentView;
    public TextView actionButton;

    public ErrorBlankView(Context context) {
        this(context, null);
    }

    public ErrorBlankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root makes the layout's views children of this
        // FrameLayout. The four findViewById calls below need the layout to define those ids.
        LayoutInflater.from(context).inflate(R.layout.commonui_error_blank_view, this);
        iconView = findViewById(R.id.commonui_blank_icon);
        contentView = findViewById(R.id.commonui_blank_text);
        subContentView = findViewById(R.id.commonui_blank_sub_text);
        actionButton = findViewById(R.id.commonui_blank_action);
    }

    public void setBlankViewType(int type) {
        blankViewType = type;
    }

    public int getBlankViewType() {
        return blankViewType;
    }

    /**
     * A resource id of 0 hides that part.
     */
    public void setBlankContent(int iconResId, int textResId, int subTextResId) {
        // Each part is set on its own, and hidden parts use GONE, so they take no space. Passing 0
        // for only the sub text leaves the icon and message shown.
        setPart(iconView, iconResId);
        if (textResId != 0) {
            contentView.setText(textResId);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        if (subTextResId != 0) {
            subContentView.setText(subTextResId);
            subContentView.setVisibility(View.VISIBLE);
        } else {
            subContentView.setVisibility(View.GONE);
        }
    }

    private static void setPart(ImageView view, int resId) {
        if (resId != 0) {
            view.setImageResource(resId);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the no-network state: the network icon and message, as a load error.
     */
    public void showNetworkError() {
        setBlankViewType(TYPE_ERROR);
        setBlankContent(R.drawable.commonui_blank_ic_network, R.string.network_unavailable_tips, 0);
    }

    /**
     * Sets the text, the listener and VISIBLE together; call setActionButtonVisibility(View.GONE)
     * to hide the button again.
     */
    public void setActionButton(CharSequence text, OnClickListener listener) {
        actionButton.setText(text);
        setActionButtonListener(listener);
        setActionButtonVisibility(View.VISIBLE);
    }

    public void setActionButtonListener(OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    public void setActionButtonVisibility(int visibility) {
        actionButton.setVisibility(visibility);
    }
}
