/*
 * Keeps a NavigationTabLayout in step with a ViewPager by selecting the tab at the page index the
 * pager reports; the scroll callbacks are left empty.
 */
package com.xl.basic.appcommon.commonui.navtab;

import androidx.viewpager.widget.ViewPager;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final NavigationTabLayout tabLayout;

    public TabPageChangeListener(NavigationTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    // selects the tab of the newly shown page
    @Override
    public void onPageSelected(int position) {
        NavigationTabLayout.TabItem tabItem = tabLayout.getTabAt(position);
        // The tab is null when the layout has no tab at that index; a tab that is already selected
        // is left alone, so select runs only when the selection actually changes.
        if (tabItem != null && !tabItem.isSelected()) {
            tabItem.select();
        }

    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
