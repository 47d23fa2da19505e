/*
 * Base popup for the player's side menus. Whenever a content view is set, it also applies an empty
 * BitmapDrawable background, the vod_player_popup_menu_width width, full height, focus and the
 * VodPlayer_MenuAnimation style.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.xl.basic.xlui.widget.BasePopupWindow;
import com.cyvolio.vodplayer.R;

public class VodMenuPopup extends BasePopupWindow {

    public Context context;

    public VodMenuPopup(Context context) {
        super(context);
        // Kept for the width lookup in setContentView, so a subclass must pass a non-null context
        // before setting content.
        this.context = context;
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);

        setBackgroundDrawable(new BitmapDrawable());
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.vod_player_popup_menu_width));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        // 设置动画
        setAnimationStyle(R.style.VodPlayer_MenuAnimation);
    }
}
