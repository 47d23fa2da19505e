/*
 * Handles a click on a feeds item. When the item has a resource, it reports a topic-click
 * analytics event with the tab, resource and display type, then opens the resource in the
 * fragment's activity and returns true. Items without a resource return false and do nothing.
 */
package com.xl.alvotia.module.feeds.feedsflow;

import com.alvotia.news.app.AppLauncher;
import com.tordatec.common.xlresource.model.BaseRes;
import com.tordatec.common.xlresource.model.ResItem;
import com.xl.basic.appcommon.commonui.baselistview.ItemFilter;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.report.analytics.AnalyticsEvent;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowItem;

public class FeedsItemClickHandler implements ItemFilter {
    private final FeedsFlowFragment fragment;

    public FeedsItemClickHandler(FeedsFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean accept(Object data) {
	// The cast throws ClassCastException if anything other than a FeedsFlowItem is passed in.
	FeedsFlowItem item = (FeedsFlowItem) data;
        boolean accept = false;
        ResItem resource = item.getResource();
        if (resource != null) {
	    String tabId = FeedsFlowFragment.getTabId(fragment);
            BaseRes res = (BaseRes) resource;
            String resType = res.type;
            String resId = res.id;
            // The item's key is reported as the display type.
            int displayType = item.key;
            AnalyticsEvent event = FeedsHelper.createEvent("alvotia_homepage", "topic_click");
            event.add("clickid", "item");
            // The bottom tab id is the first segment of the tab id, as FeedsHelper computes it.
            event.add("bottom_tabid", FeedsHelper.firstSegment(tabId));
            event.add("tabid", tabId);
            event.add("resource_type", resType);
            event.add("resource_id", resId);
            event.add("display_type", displayType);
            // The report is sent before openResItem, with the same tab id.
            AppLauncher.LifecycleHelper.reportEvent(event);
            FeedsHelper.openResItem(fragment.getActivity(), resource, FeedsFlowFragment.getTabId(fragment));
            accept = true;
        }
        return accept;
    }
}
