/*
 * Divider adapter for the feeds list that only holds its fragment and adds no members of its own.
 */
package com.xl.alvotia.module.feeds.feedsflow;

import com.xl.basic.appcommon.commonui.baselistview.ListDividerDecoration;

public class FeedsItemListener implements ListDividerDecoration.DividerAdapter {
    public final FeedsFlowFragment fragment;

    public FeedsItemListener(FeedsFlowFragment fragment) {
        this.fragment = fragment;
    }
}
