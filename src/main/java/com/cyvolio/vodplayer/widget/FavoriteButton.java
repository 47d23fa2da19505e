/*
 * Image view that shows its favorite state through the view's selected state, so a state-list
 * drawable keyed on selection can switch its look. The shorter constructors delegate with
 * defStyleAttr 0.
 */
package com.cyvolio.vodplayer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FavoriteButton extends AppCompatImageView {
    public FavoriteButton(Context context) {
        this(context, null, 0);
    }

    public FavoriteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavoriteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFavoriteState(boolean isFav) {
        setSelected(isFav);
    }
}
