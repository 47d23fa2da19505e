/*
 * Shows tabs as equal-weight children of a horizontal LinearLayout and keeps one of them selected.
 * newTab creates a tab tied to this layout, with its own view and click listener; addTab numbers
 * it by insertion order and adds its view. Clicks, TabItem.select and setupWithViewPager all end
 * in selectTab, which updates the views' selected state, moves a bound pager and then tells the
 * listeners. A tab's position is also its page index.
 */
package com.xl.basic.appcommon.commonui.navtab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom navigation bar: a row of equal-width tabs, each drawn by a NavTabItemView. Selecting a tab
 * tells the listeners and moves a bound ViewPager; a page change selects its tab.
 */
public class NavigationTabLayout extends LinearLayout {

    /**
     * The list order matches both the child views and each tab's position field.
     */
    public final List<TabItem> tabs = new ArrayList<>();
    public final List<OnTabSelectedListener> listeners = new ArrayList<>();
    public TabItem selectedTab;
    public ViewPager viewPager;
    public TabPageChangeListener pageChangeListener;

    public NavigationTabLayout(Context context) {
        this(context, null);
    }

    public NavigationTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The tab only appears after addTab; creating it only links it to this layout.
     */
    public TabItem newTab() {
        TabItem tab = new TabItem();
        tab.parent = this;
        tab.view = new NavTabItemView(getContext());
        tab.view.tab = tab;
        tab.view.setOnClickListener(new TabClickListener(tab));
        return tab;
    }

    public void addTab(TabItem tab) {
        // The first tab added is selected by default; later ones are not.
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(TabItem tab, boolean setSelected) {
        // Only tabs from this layout's newTab are accepted; a tab detached by removeAllTabs has a
        // null parent and is rejected too.
        if (tab.parent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        // The position is the size before adding, so the third tab gets 2, which is its page in a
        // bound pager.
        tab.position = tabs.size();
        tabs.add(tab);
        // A width of 0 with weight 1 gives each tab an equal share of the row.
        addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tab.updateView();
        if (setSelected) {
            tab.select();
        }
    }

    public TabItem getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void removeAllTabs() {
        // After detaching, a click on an old tab does nothing and select on it throws; listeners
        // and the bound pager are kept.
        removeAllViews();
        for (TabItem tab : tabs) {
            tab.parent = null;
        }
        tabs.clear();
        selectedTab = null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clearOnTabSelectedListeners() {
        listeners.clear();
    }

    public void selectTab(TabItem tab) {
        // Selecting the current tab again does nothing, so listeners hear only real changes.
        if (tab == null || tab == selectedTab) {
            return;
        }
        if (selectedTab != null) {
            selectedTab.view.setSelected(false);
        }
        selectedTab = tab;
        tab.view.setSelected(true);
        // The check skips setting the pager to the page it already shows; the change is made
        // without animation.
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position, false);
        }
        // Iterating over a copy lets a listener add or remove listeners while it is being
        // notified.
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab);
        }
    }

    /**
     * Binds the pager both ways: its page changes select tabs and selected tabs set its page.
     */
    public void setupWithViewPager(ViewPager pager) {
        // The old pager loses this layout's listener, so it no longer drives selection.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        if (pager != null) {
            pageChangeListener = new TabPageChangeListener(this);
            pager.addOnPageChangeListener(pageChangeListener);
            // Selection follows the pager's current page at once; an out-of-range page gives a
            // null tab and nothing changes.
            TabItem tab = getTabAt(pager.getCurrentItem());
            if (tab != null && !tab.isSelected()) {
                tab.select();
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabItem tab);
    }

    /**
     * One tab: its tag, title, icon and badge, drawn by its view.
     */
    public static class TabItem {
        public NavigationTabLayout parent;
        public TabItemView view;
        /**
         * Stays -1 until addTab numbers the tab.
         */
        public int position = -1;
        public Object tag;
        public CharSequence title;
        public Drawable icon;
        public int iconResId;
        public boolean showRedDot;
        public boolean showBadgeText;
        public CharSequence badgeText;

        public boolean isSelected() {
            return parent != null && parent.selectedTab == this;
        }

        public void select() {
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            parent.selectTab(this);
        }

        public void updateView() {
            if (view != null) {
                view.bindTab(this);
            }
        }
    }

    /**
     * The view of one tab; subclasses draw the tab in bindTab.
     */
    public static class TabItemView extends FrameLayout {
        public TabItem tab;

        public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public TabItem getTab() {
            return tab;
        }

        /**
         * Does nothing here; updateView calls it, and addTab calls updateView once.
         */
        public void bindTab(TabItem tab) {
        }
    }

    public static class TabClickListener implements View.OnClickListener {
        public final TabItem tab;

        public TabClickListener(TabItem tab) {
            this.tab = tab;
        }

        @Override
        public void onClick(View v) {
            // A click on a detached tab is ignored instead of throwing.
            if (tab.parent != null) {
                tab.select();
            }
        }
    }
}
