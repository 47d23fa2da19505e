/*
 * The exposed set keeps an item from being reported twice. It depends on FeedsFlowItem's equality
 * and is never cleared here, so an item stays exposed for the recorder's lifetime.
 */
package com.xl.alvotia.module.feeds.report;

import com.tordatec.common.xlresource.model.BaseRes;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Records which list items were shown, so each is reported once. In batch mode the items wait in
 * pendingItems instead of being reported one by one.
 */
public abstract class ExposureRecorder {
    public static final int MAX_PENDING_COUNT = 20;

    public Set<FeedsFlowItem> exposed = new HashSet<>();
    public boolean batchMode = false;
    public List<FeedsFlowItem> pendingItems = new ArrayList<>();

    /**
     * Only items holding a resource are reported; withId also asks for its id.
     */
    public boolean isReportable(FeedsFlowItem item, boolean withId) {
        // An item holding a BaseRes with a null id passes with withId false and fails with withId
        // true; items holding anything else always fail.
        if (item == null || !(item.value instanceof BaseRes)) {
            return false;
        }
        return !withId || ((BaseRes) item.value).id != null;
    }

    public abstract void report(FeedsFlowItem item);
}
