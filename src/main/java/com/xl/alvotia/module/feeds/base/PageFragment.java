/*
 * Adds a page index read from the fragment arguments to LazyFragment, along with selection and
 * main-tab click hooks that only build log strings. It also applies a stricter visibility rule:
 * before becoming visible, the explicitly set parentPage and a PageFragment parent fragment, where
 * present, must already be visible. It supplies no view of its own, since onCreateView returns
 * null, and canPreload reports false.
 */
package com.xl.alvotia.module.feeds.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class PageFragment extends LazyFragment {

    //区分是在哪个页面
    public int pageIndex;

    public PageFragment parentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing index looks the same as
            // page 0; without arguments the field keeps its default of 0.
            pageIndex = args.getInt(TabInfo.PARAM_INT_PAGE_INDEX);
        }

        String log = "onCreate mPageIndex = " + pageIndex;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        String log = "onViewCreated mPageIndex = " + pageIndex;

    }

    /**
     * 当 Fragment 在 ViewPager 中被选中
     */
    public void onPageSelected(int index) {
        String log = "onPageSelected mPageIndex = " + pageIndex + "|position=" + index;

    }

    public void onPageUnselected(int index) {

    }

    @Override
    public void onVisibleToUser(boolean isFirstVisible) {
        String log = "onVisibleToUser mPageIndex = " + pageIndex + "|" + this;
    }

    @Override
    public void onInvisibleToUser(boolean isFirstInvisible) {
        String log = "onInvisibleToUser mPageIndex = " + pageIndex + "|" + this;
    }

    public boolean canPreload() {
        return false;
    }

    /**
     * 主tab被点击了
     *
     * @param isTabChanged 是否切换了tab
     */
    public void onMainTabClick(boolean isTabChanged) {
        String log = "onMainTabClick--isTabChanged=" + isTabChanged;

    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so the destroyed fragment keeps no link to another page.
        parentPage = null;
        super.onDestroy();
    }

    @Override
    public void dispatchVisible() {
        // The extra checks apply only when this call could switch the fragment to visible; in
        // every other case super returns at once on its own visible or resumed test.
        if (!visible && resumed) {
            if (parentPage == null || parentPage.visible) {
                Fragment parent = getParentFragment();
                if (!(parent instanceof PageFragment) || ((PageFragment) parent).visible) {
                    super.dispatchVisible();
                }
            }
        } else {
            super.dispatchVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        String log = "onPause--" + this;

    }

    @Override
    public void onResume() {
        super.onResume();
        String log = "onResume--" + this;

    }
}
