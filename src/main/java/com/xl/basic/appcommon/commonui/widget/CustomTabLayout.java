/*
 * Extends the Material TabLayout so that, outside fixed mode, linking a ViewPager builds tabs once
 * from the adapter's page titles and wires two-way selection through its own listeners. A page
 * change selects and scrolls to the matching tab only while bindViewPager is true; a tab selection
 * always moves the pager with smooth scrolling. In fixed mode the library's own setup is used
 * unchanged. fixedMode follows the tab mode from construction and from setTabMode.
 */
package com.xl.basic.appcommon.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.R;
import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {

    public boolean fixedMode = false;
    public boolean bindViewPager = true;

    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public CustomTabLayout tabLayout;

        public TabLayoutOnPageChangeListener(CustomTabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Setting bindViewPager to false lets the pager change pages without the tab strip
            // following.
            if (tabLayout == null || !isBindViewPager(tabLayout)) {
                return;
            }

            // Select the tab if it is not selected yet
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            // Skipping a tab that is already selected avoids a redundant selection that would
            // notify the tab listeners again.
            if (tab != null && !tab.isSelected()) {
                tab.select();
            }

            // Scroll the tab strip to the selected position
            tabLayout.setScrollPosition(position, 0f, true);
        }
    }

    public static boolean isBindViewPager(CustomTabLayout tabLayout) {
        return tabLayout.bindViewPager;
    }

    /**
     * A {@link TabLayout.OnTabSelectedListener} which moves a {@link ViewPager} to the page of the selected tab.
     */
    public static class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        public ViewPager viewPager;

        public ViewPagerOnTabSelectedListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            // Keeps a tab selected as the result of a page change from setting the page already
            // shown.
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position, true);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    }


    public CustomTabLayout(Context context) {
        super(context);
        updateFixedMode();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        // Passes the Material tabStyle attribute so tabs inflated from XML get the library's
        // default style.
        super(context, attrs, R.attr.tabStyle);
        updateFixedMode();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateFixedMode();
    }

    public final void updateFixedMode() {
        // Read after the super constructor has applied any tab mode from XML.
        fixedMode = getTabMode() == TabLayout.MODE_FIXED;
    }

    public void setBindViewPager(boolean bindViewPager) {
        this.bindViewPager = bindViewPager;
    }

    @Override
    public void setTabMode(int mode) {
        super.setTabMode(mode);
        // Keeps fixedMode in step with the mode; it affects only later setupWithViewPager calls.
        fixedMode = mode == TabLayout.MODE_FIXED;
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        // Both branches pass autoRefresh true to the two-argument overload, which itself decides
        // by fixedMode.
        if (fixedMode) {
            setupWithViewPager(viewPager, true);
        } else {
            setupWithViewPager(viewPager, true);
        }
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        if(fixedMode){
            super.setupWithViewPager(viewPager, autoRefresh);
            return;
        }

        if (viewPager == null) {
            return; // If we don't have a viewpager, return early
        }

        // Without an adapter no tabs are built, but the listeners are still added.
        if(viewPager.getAdapter() != null){
            // Existing tabs are cleared first so that a repeated setup does not duplicate them;
            // the page count is read once here, and autoRefresh is not used on this path.
            removeAllTabs();
            populateTabs(viewPager.getAdapter().getCount(), viewPager);
        }

        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager));
    }

    public void populateTabs(int size, ViewPager viewPager) {
        if (viewPager == null
                || viewPager.getAdapter() == null) {
            return;
        }

        // Tab i takes the adapter's title for page i, so a size of 3 gives tabs for pages 0, 1 and
        // 2.
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = newTab();
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            addTab(tab);
        }
    }

}
