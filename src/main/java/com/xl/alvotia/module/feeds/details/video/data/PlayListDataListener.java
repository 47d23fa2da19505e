/*
 * Turns a play-list fetch result into a PlayListListener call. When a listener is set, it builds a
 * new list and passes it on with the fetcher's item list. On a from == 1 load, that new list
 * starts with the pending entry, and the result's items follow.
 */
package com.xl.alvotia.module.feeds.details.video.data;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.alvotia.module.feeds.base.BaseFeedsDataFetcher;

import java.util.ArrayList;
import java.util.List;

public class PlayListDataListener implements BaseFeedsDataFetcher.FetchCallback<KeyValueHolder> {
    private final VideoPlayListFetcher fetcher;

    public PlayListDataListener(VideoPlayListFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onResult(
	    BaseFeedsDataFetcher.FeedsResult<KeyValueHolder> result, List<KeyValueHolder> items, int from) {
        if (VideoPlayListFetcher.getListener(fetcher) != null) {
            List<KeyValueHolder> newItems = new ArrayList<>();
            if (from == 1
		    && VideoPlayListFetcher.getEvent(fetcher) != null) {
                newItems.add(VideoPlayListFetcher.getEvent(fetcher));
            }
            if (result != null && result.getItems() != null) {
                newItems.addAll(result.getItems());
            }
            VideoPlayListFetcher.PlayListListener listener = VideoPlayListFetcher.getListener(fetcher);
            // XOR with true flips the emptiness check, so this is true when newItems holds
            // anything. An empty page with no pending entry gives false.
            boolean hasChanged = true ^ CommonUtils.isEmpty(newItems);
            listener.onDataLoad(hasChanged, newItems, items);
        }
    }
}
