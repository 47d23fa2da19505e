/*
 * Popup that lists media sources as checkable rows, one per entry in items, each showing the
 * source's title. populateItems rebuilds the rows from items, so later changes to items show only
 * after it runs again. selectQuality checks the rows whose text equals a given name, and each row
 * keeps its source in its tag for QualityCheckedListener.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xl.basic.module.playerbase.vodplayer.base.source.NestedMediaSource;
import com.xl.basic.xlui.widget.BasePopupWindow;
import com.cyvolio.vodplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists each NestedMediaSource as a PlayQualityCheckItem in radioGroup. All rows share one
 * QualityCheckedListener.
 */
public class ResolutionPopup extends BasePopupWindow {

    public View contentView;

    public LinearLayout radioGroup;

    public OnResolutionChangeListener listener;

    public List<NestedMediaSource> items = new ArrayList<>();

    public interface OnResolutionChangeListener {

    }

    public ResolutionPopup(Context context) {
        super(context);

        // initialize view
        View view = LayoutInflater.from(context).inflate(R.layout.vod_player_view_resolution_popup, null);
        this.contentView = view;
        // Outside touch, focus and the non-null background set below let a tap outside the window
        // close the popup.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // super is called directly so the override's repeat setup and populateItems do not run
        // here as well as below.
        super.setContentView(view);

        setBackgroundDrawable(new BitmapDrawable());
        view.setFocusable( true );
        view.setFocusableInTouchMode(true);

        radioGroup = (LinearLayout) view.findViewById(R.id.radio_group);
        // WRAP_CONTENT lets the popup size itself to its list of rows.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.populateItems();
    }

    public static OnResolutionChangeListener getListener(ResolutionPopup popup) {
        return popup.listener;
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);

        setBackgroundDrawable(new BitmapDrawable());
        contentView.setFocusable( true );
        contentView.setFocusableInTouchMode(true);

        radioGroup = (LinearLayout) contentView.findViewById(R.id.radio_group);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.populateItems();
    }

    public void selectQuality(String name) {
        // A null or empty name leaves every row as it is.
        if(TextUtils.isEmpty(name)) {
            return ;
        }

        for (int i=0; i<radioGroup.getChildCount(); ++i) {
            View item = radioGroup.getChildAt(i);
            if(item instanceof PlayQualityCheckItem) {
                PlayQualityCheckItem checkItem = (PlayQualityCheckItem) item;
                // Each row is set checked or unchecked, so the rows whose text equals name end up
                // checked and all others unchecked.
                checkItem.setCheckedInner(name.contentEquals(checkItem.getText()));
            }
        }
    }

    public final void populateItems() {
        // Old rows are cleared first so repeated calls don't stack duplicates; a null items leaves
        // the list empty.
        radioGroup.removeAllViews();

        if(items == null) {
            return ;
        }

        // A single listener instance is shared by all rows.
        QualityCheckedListener listener = new QualityCheckedListener(this);
        for (NestedMediaSource item : items) {
            PlayQualityCheckItem qiu = new PlayQualityCheckItem(radioGroup.getContext());
            qiu.setText(item.title);
            qiu.setTag(item);
            qiu.setOnCheckedChangeListener(listener);

            // Each row fills the list's width, at the fixed height of
            // vod_player_popup_resolution_item_height.
            radioGroup.addView(qiu, ViewGroup.LayoutParams.MATCH_PARENT,
                    qiu.getResources().getDimensionPixelSize(R.dimen.vod_player_popup_resolution_item_height));
        }

        radioGroup.requestLayout();
    }
}
