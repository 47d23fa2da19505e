/*
 * Declares one method that builds the Fragment for a pager position and its TabInfo.
 */
package com.xl.alvotia.module.feeds.base;

import androidx.fragment.app.Fragment;

public interface FragmentFactory {

    Fragment createFragment(int position, TabInfo tabInfo);
}
