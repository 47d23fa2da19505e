/*
 * reportVisibleItems walks the visible positions of a linear list and checks each item against the
 * exposed set and isReportable. It then records the item and passes it to report, which turns it
 * into one event with the tab id and the resource's type and id.
 */
package com.xl.alvotia.module.feeds.report;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.news.app.AppLauncher;
import com.tordatec.common.xlresource.model.BaseRes;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowItem;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.report.analytics.AnalyticsEvent;

import java.util.List;

/**
 * Reports the feed items shown in a home tab, as alvotia_homepage/topic_show.
 */
public class FeedsReporter extends ExposureRecorder {
    public ReportConfig reportConfig;

    @Override
    public void report(FeedsFlowItem item) {
        // The cast needs an item that passed isReportable.
        BaseRes res = (BaseRes) item.value;
        AnalyticsEvent event = FeedsHelper.createEvent("alvotia_homepage", "topic_show");
        // tabid is null when no report config is set.
        event.add("tabid", reportConfig != null ? reportConfig.tabId : null);
        event.add("resource_type", res.type);
        event.add("resource_id", res.id);
        AppLauncher.LifecycleHelper.reportEvent(event);
    }

    /**
     * Reports the items now on screen that were not reported yet; force reports them again.
     */
    public void reportVisibleItems(RecyclerView recyclerView, List<FeedsFlowItem> items, boolean force) {
        if (recyclerView == null || items == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Either position is -1 when nothing is laid out; the loop start clamps to 0, and a last
        // of -1 runs no iteration.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // The size bound covers a list shorter than the layout's: first 3, last 6 with 5 items
        // reports positions 3 and 4.
        for (int i = Math.max(first, 0); i <= last && i < items.size(); i++) {
            FeedsFlowItem item = items.get(i);
            // force bypasses only the set check; items still need a resource with an id, and are
            // added to the set again.
            if ((force || !exposed.contains(item)) && isReportable(item, true)) {
                exposed.add(item);
                report(item);
            }
        }
    }
}
