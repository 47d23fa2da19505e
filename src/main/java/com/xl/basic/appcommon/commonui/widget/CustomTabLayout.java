package com.xl.basic.appcommon.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.R;
import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout whose ViewPager binding can be cut one way: with bindViewPager false, page changes
 * stop moving the tabs, while tab taps still move the pager.
 */
public class CustomTabLayout extends TabLayout {

    public boolean fixedMode = false;
    public boolean bindViewPager = true;

    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public CustomTabLayout tabLayout;

        public TabLayoutOnPageChangeListener(CustomTabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void a(int state) {
        }

        @Override
        public void a(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void b(int position) {
            if (tabLayout == null || !isBindViewPager(tabLayout)) {
                return;
            }

            // Select the tab if it is not selected yet
            TabLayout.Tab tab = tabLayout.c(position);
            if (tab != null && !tab.a()) {
                tab.b();
            }

            // Scroll the tab strip to the selected position
            tabLayout.a(position, 0f, true);
        }
    }

    public static boolean isBindViewPager(CustomTabLayout tabLayout) {
        return tabLayout.bindViewPager;
    }

    /**
     * A {@link TabLayout.c} which moves a {@link ViewPager} to the page of the selected tab.
     */
    public static class ViewPagerOnTabSelectedListener implements TabLayout.c {
        public ViewPager viewPager;

        public ViewPagerOnTabSelectedListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void a(TabLayout.Tab tab) {
        }

        @Override
        public void b(TabLayout.Tab tab) {
            int position = tab.d;
            // Together with the selected check in TabLayoutOnPageChangeListener, this keeps tab
            // and page updates from re-triggering each other.
            if (viewPager.getCurrentItem() != position) {
                viewPager.a(position, true);
            }
        }

        @Override
        public void c(TabLayout.Tab tab) {
        }
    }


    public CustomTabLayout(Context context) {
        super(context);
        updateFixedMode();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.tabStyle);
        updateFixedMode();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateFixedMode();
    }

    public final void updateFixedMode() {
        fixedMode = getTabMode() == TabLayout.MODE_FIXED;
    }

    public void setBindViewPager(boolean bindViewPager) {
        this.bindViewPager = bindViewPager;
    }

    @Override
    public void setTabMode(int mode) {
        // The parent field and call are touched only on a real change, while fixedMode follows the
        // requested mode either way.
        if (mode != super.A) {
            super.A = mode;
            super.a();
        }
        fixedMode = mode == TabLayout.MODE_FIXED;
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        if (fixedMode) {
            a(viewPager, true);
        } else {
            a(viewPager, true);
        }
    }

    @Override
    public void a(ViewPager viewPager, boolean autoRefresh) {
        // Fixed mode hands binding to the three-argument overload; otherwise tabs are rebuilt from
        // the adapter titles here.
        if(fixedMode){
            a(viewPager, autoRefresh, false);
            return;
        }

        if (viewPager == null) {
            return; // If we don't have a viewpager, return early
        }

        if(viewPager.getAdapter() != null){
            g();
            populateTabs(viewPager.getAdapter().a(), viewPager);
        }

        // Listeners are added on every call, and none added earlier are removed here.
        viewPager.a(new TabLayoutOnPageChangeListener(this));
        a(new ViewPagerOnTabSelectedListener(viewPager));
    }

    public void populateTabs(int size, ViewPager viewPager) {
        if (viewPager == null
                || viewPager.getAdapter() == null) {
            return;
        }

        // size comes from the caller, and each index gets one tab titled by the adapter.
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = e();
            tab.a(viewPager.getAdapter().c(i));
            a(tab);
        }
    }

}
