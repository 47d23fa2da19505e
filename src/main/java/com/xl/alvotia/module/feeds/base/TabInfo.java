/*
 * Describes one pager tab as a PagerItem with a key and title, plus an index and the
 * FragmentFactory that builds its page; PageFragment reads its page index from arguments under
 * PARAM_INT_PAGE_INDEX.
 */
package com.xl.alvotia.module.feeds.base;

import androidx.annotation.NonNull;

import com.xl.basic.appcommon.commonui.pager.PagerItem;

public class TabInfo extends PagerItem {

    //用于在bundle中传递的参数名
    public static final String PARAM_INT_PAGE_INDEX = "page_index";

    public int index = 0;

    public TabInfo(@NonNull String key, @NonNull CharSequence title) {
        super(key, title);
    }

    public FragmentFactory fragmentFactory;

    public FragmentFactory getFragmentFactory() {
        return fragmentFactory;
    }

    @Override
    public String toString() {
        return "TabInfo{" +
                "mKey='" + name + '\'' +
                ", mTitle=" + title +
                '}';
    }
}
