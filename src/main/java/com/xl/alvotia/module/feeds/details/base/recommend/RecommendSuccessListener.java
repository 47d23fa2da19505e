/*
 * Turns a recommend response into a RecommendResult and merges it into the fetcher's items. Each
 * entry of the "data" array is parsed into a ResItem and wrapped in an IdentifiedItem whose view
 * type matches RecommendAdapter's card types. Page 1 replaces the fetcher's items and later pages
 * append. The result, or null, is then passed to notifyEmptyResult for delivery to the listener.
 */
package com.xl.alvotia.module.feeds.details.base.recommend;

import com.android.volley.Response;
import com.tordatec.common.xlresource.model.BaseRes;
import com.tordatec.common.xlresource.model.ResItem;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.alvotia.module.feeds.details.base.IdentifiedItem;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendSuccessListener implements Response.Listener<JSONObject> {
    public final BaseRecommendFetcher fetcher;
    public final String url;
    public final int page;

    public RecommendSuccessListener(BaseRecommendFetcher fetcher, String url, int page) {
        this.fetcher = fetcher;
        this.url = url;
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject response) {
        "requestRecommandNetDataImpl: url = ".concat(this.url).concat("| onResponse: ").concat(String.valueOf(response));
        RecommendResult result = null;
        if (response != null) {
            RecommendResult parsed = new RecommendResult();
            parsed.setEnd(response.optBoolean("is_end"));
            JSONArray data = response.optJSONArray("data");
            // A missing "data" array leaves result null, so items stay untouched and the listener
            // gets null. An empty array still counts as loaded, and on page 1 it empties items.
            if (data != null) {
                List<KeyValueHolder> resultItems = parsed.items;
                List<KeyValueHolder> parsedItems = new ArrayList<>(data.length());
                for (int i = 0; i < data.length(); i++) {
                    JSONObject itemJson = data.optJSONObject(i);
                    if (itemJson != null) {
                        ResItem resItem = FeedsHelper.parseResItem(itemJson);
                        // Entries that are not objects or that parseResItem rejects are skipped,
                        // so the list can be shorter than the array; for example, 8 entries with
                        // one unparsable one give 7 items.
                        if (resItem != null) {
                            // 101 for blog videos, 102 for any other resource
                            int viewType = 102;
                            if ("blog_video".equals(((BaseRes) resItem).type)) {
                                viewType = 101;
                            }
                            parsedItems.add(new IdentifiedItem(viewType, resItem));
                        }
                    }
                }
                resultItems.addAll(parsedItems);
                parsed.loaded = true;
                result = parsed;
            }
        }
        if (result != null && result.isLoaded()) {
            // Clearing and then inserting at 0 makes page 1 a full replacement; any other page
            // number appends.
            if (page == 1) {
                fetcher.items.clear();
                fetcher.items.addAll(0, result.getItems());
            } else {
                fetcher.items.addAll(result.getItems());
            }
        }
        if (result != null && result.isLoaded()) {
            FeedsFlowState feedsInfo = result.feedsInfo;
        }
        fetcher.notifyEmptyResult(result, page);
    }
}
