/*
 * A settings row view that inflates a fixed child layout into itself, caches its children, and
 * fills them from styled XML attributes when it is built. The public setters then change single
 * children afterwards. setType chooses between the trailing switch and the arrow, and it reads
 * layoutMode, which init sets before it calls setType, so the arrow follows layoutMode only when
 * the type is not 1.
 */
package com.alvotia.news.settings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvotia.news.R;

public class SettingsItemView extends ConstraintLayout {
    /**
     * Read from styled attribute index 0 in init, with default 1. The value 1 lets the arrow show
     * whenever the type is not 1; any other value keeps the arrow INVISIBLE.
     */
    public int layoutMode;
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public TextView desc2View;
    public CheckBox switchBtn;
    public View redDotView;
    public View arrowView;
    /**
     * Row kind: 1 shows the switch and hides the arrow, and any other value hides the switch. init
     * overwrites it from the styled attribute and keeps 0 when that attribute is absent.
     */
    public int type = 0;

    public SettingsItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SettingsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Every constructor ends here. The lookups must come after the inflate call, because
     * findViewById searches the children that the inflate adds. attrs is null when the view is
     * built from code, and then every attribute takes its default.
     */
    public final void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(2131492978, this);
        setBackgroundResource(2131165276);

        iconView = findViewById(R.id.iv_settings_item_icon);
        titleView = findViewById(R.id.tv_settings_item_title);
        descView = findViewById(R.id.tv_settings_item_desc);
        desc2View = findViewById(R.id.tv_settings_item_desc2);
        redDotView = findViewById(R.id.red_dot);
        arrowView = findViewById(R.id.iv_settings_item_arrow);
        switchBtn = findViewById(R.id.switch_btn);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingsItemView, defStyle, 0);

        // A resource id of 0 means no icon attribute was given, so the image from the inflated
        // layout stays in place.
        int iconId = a.getResourceId(3, 0);
        if (iconId != 0) {
            iconView.setImageResource(iconId);
        }

        // The default 1 keeps the icon VISIBLE; any other value removes it from layout with GONE.
        int iconVisible = a.getInt(0, 1);
        iconView.setVisibility(iconVisible == 1 ? View.VISIBLE : View.GONE);

        final String title = a.getString(5);
        titleView.setText(title);

        final String desc = a.getString(1);
        descView.setText(desc);

        final String desc2 = a.getString(2);
        desc2View.setText(desc2);

        // The arrow visibility is read from the same attribute index as the icon visibility
        layoutMode = a.getInt(0, 1);
        arrowView.setVisibility(layoutMode == 1 ? View.VISIBLE : View.INVISIBLE);

        // Passing the current field as the default keeps 0 when no type attribute is set.
        type = a.getInt(6, type);

        // The TypedArray must be recycled after every value is read, and it must not be used after
        // this line.
        a.recycle();

        // Called last so the switch/arrow choice overrides the arrow visibility set above; for
        // example, type 1 with layoutMode 1 ends with the arrow INVISIBLE and the switch VISIBLE.
        setType(type);
    }

    public int getType() {
        return this.type;
    }

    public void setDesc(final String aDesc) {
        descView.setText(aDesc);
    }

    public void setDesc2(final String desc2) {
        desc2View.setText(desc2);
    }

    public void setDesc2(final int desc2Res) {
        desc2View.setText(desc2Res);
    }

    public void setDescTextVisibility(final int aVisibility) {
        descView.setVisibility(aVisibility);
    }

    public void setIcon(int aIconId) {
        iconView.setImageResource(aIconId);
    }

    public void setRedDotVisible(boolean aVisible) {
        redDotView.setVisibility(aVisible ? View.VISIBLE : View.GONE);
    }

    public void setSwitchBtnChecked(final boolean aChecked) {
        switchBtn.setChecked(aChecked);
    }

    public void setSwitchBtnClickable(final boolean aClickable) {
        // This only changes whether the switch reacts to taps; setSwitchBtnChecked can still
        // change its checked state.
        switchBtn.setClickable(aClickable);
    }

    public void setSwitchBtnVisibility(final int aVisibility) {
        switchBtn.setVisibility(aVisibility);
    }

    public void setTitle(final int aTitle) {
        titleView.setText(aTitle);
    }

    public void setTvDesc2Visibility(final int aVisibility) {
        desc2View.setVisibility(aVisibility);
    }

    // Type 1 shows the switch instead of the arrow
    public void setType(final int aType) {
        type = aType;
        if (type == 1) {
            arrowView.setVisibility(View.INVISIBLE);
            switchBtn.setVisibility(View.VISIBLE);
        } else {
            // The arrow goes back to the state that layoutMode picks, so setType(1) followed by
            // setType(0) brings the arrow back only when layoutMode is 1.
            arrowView.setVisibility(layoutMode == 1 ? View.VISIBLE : View.INVISIBLE);
            switchBtn.setVisibility(View.GONE);
        }
    }
}
