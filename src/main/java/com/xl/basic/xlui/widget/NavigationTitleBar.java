/*
 * Inflates a back button and a title into itself and gives setters for the back listener, the
 * title text and colour, and the back icon.
 */
package com.xl.basic.xlui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xl.basic.xlui.R;

/**
 * Title bar with a back button and a title. It starts with a white background, so callers can fade
 * it through getBackground().setAlpha().
 */
public class NavigationTitleBar extends FrameLayout {

    public ImageView backView;
    public TextView titleView;

    public NavigationTitleBar(Context context) {
        this(context, null);
    }

    public NavigationTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.commonui_navigation_title_bar, this);
        backView = findViewById(R.id.nav_back);
        titleView = findViewById(R.id.nav_title);
        // A background given by the XML attributes or style is kept; the default colour is applied
        // only when none was set.
        if (getBackground() == null) {
            setBackgroundResource(R.color.commonui_title_bar_bg);
        }
    }

    public void setOnBackClick(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Replaces the icon on the same back view, so a listener set through setOnBackClick stays in
     * place.
     */
    public void setNavBackImage(Drawable drawable) {
        backView.setImageDrawable(drawable);
    }
}
