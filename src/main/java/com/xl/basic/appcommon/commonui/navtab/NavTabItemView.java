/*
 * Bottom-navigation tab view that inflates its own layout and shows a tab's title, icon, badge
 * text and red dot. bindTab copies a TabItem's fields into the child views. setSelected forwards
 * the selected state to the title and icon. Detaching from the window nulls all four view fields;
 * after that every setter returns early, and bindTab leaves the views untouched.
 */
package com.xl.basic.appcommon.commonui.navtab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.xl.basic.appcommon.R;

public class NavTabItemView extends NavigationTabLayout.TabItemView {
    public TextView titleView;

    public ImageView iconView;

    public View redDotView;

    public TextView badgeView;

    public NavTabItemView(Context context) {
        super(context, null, 0);

        // Inflating with this view as root adds the layout's children here, which is why the
        // findViewById calls that follow can find them.
        LayoutInflater.from(context).inflate(R.layout.commonui_bottom_nav_item_view, this);

        titleView = findViewById(R.id.tv_item_title);
        iconView = findViewById(R.id.iv_bottom_view_icon);
        redDotView = findViewById(R.id.iv_red_dot);
        badgeView = findViewById(R.id.nav_item_badge_text);
    }

    /**
     * Hiding always applies, but showing is refused while the badge text is visible.
     */
    private void setBadgeRedDotVisibility(int visibility) {
        if (redDotView == null) {
            return;
        }

        // badge(text) and reddot cannot be visible at the same time
        if (visibility == View.VISIBLE && badgeView.getVisibility() == View.VISIBLE) {
            return;
        }

        redDotView.setVisibility(visibility);
    }

    private void setBadgeText(CharSequence text) {
        if (badgeView == null) {
            return;
        }
        // Empty or null text hides only the badge and leaves the dot to setBadgeRedDotVisibility;
        // non-empty text shows the badge and hides the dot.
        if (TextUtils.isEmpty(text)) {
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setText(text);
            badgeView.setVisibility(VISIBLE);
            redDotView.setVisibility(View.GONE);
        }
    }

    private void setTitleText(CharSequence text) {
        if (titleView == null) {
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(text);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    /**
     *
     * @return returns null if no tab is bind with this view
     */
    public String getNavTag() {
        return getTab() == null ? null : String.valueOf(getTab().tag);
    }

    @Override
    public void bindTab(NavigationTabLayout.TabItem tab) {
        if (tab == null) {
            return;
        }

        setTitleText(tab.title);
        Drawable icon = null;
        if (iconView != null) {
            icon = tab.icon;
            // A ready drawable wins; otherwise a non-zero resource id is loaded through the tab's
            // view context; with neither, null clears the image.
            if (icon == null) {
                if (tab.iconResId != 0) {
                    icon = AppCompatResources.getDrawable(tab.view.getContext(), tab.iconResId);
                }
            }
            iconView.setImageDrawable(icon);
        }

        // Example: showBadgeText true with text "3" and showRedDot true shows "3" and keeps the
        // dot hidden, while showBadgeText false hides the badge whatever badgeText holds.
        CharSequence badge = tab.showBadgeText ? tab.badgeText : null;
        // The badge text is set before the red dot, so a non-empty badge wins over showRedDot.
        // With no badge text, the dot follows showRedDot.
        setBadgeText(badge);
        setBadgeRedDotVisibility(tab.showRedDot ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        titleView = null;
        iconView = null;
        redDotView = null;
        badgeView = null;
    }

    @Override
    public void setSelected(boolean selected) {
        // Forwarding the state lets the title and icon switch their selected look along with the
        // tab.
        super.setSelected(selected);
        if (titleView != null) {
            titleView.setSelected(selected);
        }
        if (iconView != null) {
            iconView.setSelected(selected);
        }
    }
}
