/*
 * Turns a feed JSON response into FeedsFlowItems and merges them into the fetcher. Each data entry
 * is parsed into a ResItem; its view type comes from detail.style, folded into the known styles of
 * its range, or else from the resource type, and entries with no usable type are dropped. After
 * FeedAdInjector adds ads, load type 1 puts the batch in front of feeds and other types append it,
 * and the fetcher's state is replaced. The result, or null when the response or its data array is
 * missing, is then posted through postResult.
 */
package com.xl.alvotia.module.feeds.feedsflow.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tordatec.common.xlresource.model.BaseRes;
import com.tordatec.common.xlresource.model.ResItem;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.alvotia.module.feeds.config.FeedsConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedsResponseListener implements Response.Listener<JSONObject> {
    public final FeedsFlowDataFetcher fetcher;
    public final String url;
    public final int mode;

    public FeedsResponseListener(FeedsFlowDataFetcher fetcher, String url, int loadType) {
        this.fetcher = fetcher;
        this.url = url;
        this.mode = loadType;
    }

    @Override
    public void onResponse(JSONObject response) {
        String s = "requestFeedsNetDataImpl: url = " + url + "| onResponse: " + response;
        FeedsFlowResult durableResult = null;
        if (response != null) {
            durableResult = new FeedsFlowResult();

            // A missing is_end reads as false, so hasMore defaults to true.
            durableResult.hasMore = !response.optBoolean("is_end");

            JSONArray array = response.optJSONArray("data");
            if (array != null) {
                List<FeedsFlowItem> items = durableResult.items;
                List<FeedsFlowItem> parsedItems = new ArrayList<>(array.length());
                for (int index = 0; index < array.length(); index++) {
                    JSONObject one = array.optJSONObject(index);
                    if (one != null) {
                        ResItem re = FeedsHelper.parseResItem(one);
                        if (re != null) {
                            FeedsFlowItem item = null;

                            int viewType = -1;

                            // 优先使用下发的样式，同一区间内超出已知样式的归为该区间的基础样式
                            JSONObject detail = one.optJSONObject("detail");
                            if (detail != null) {
                                viewType = detail.optInt("style", -1);

                                // Examples: style 250 becomes 200, 799 becomes 700, 801 stays, a
                                // negative style falls back to the resource type, and 350, outside
                                // every range, is kept and later gets the adapter's blank holder.
                                if (viewType != -1) {
                                    if (viewType < 0) {
                                        viewType = -1;
                                    } else if (viewType >= 200 && viewType <= 299) {
                                        if (viewType > 201) {
                                            viewType = 200;
                                        }
                                    } else if (viewType >= 700 && viewType <= 799) {
                                        if (viewType > 701) {
                                            viewType = 700;
                                        }
                                    } else if (viewType >= 800 && viewType <= 899) {
                                        if (viewType > 801) {
                                            viewType = 800;
                                        }
                                    }
                                }
                            }

                            if (viewType == -1) {
                                // 没有样式时按资源类型决定
                                String type = ((BaseRes) re).type;
                                if (!TextUtils.isEmpty(type)) {
                                    FeedsConfig.instance.isEnabled();
                                    // article gives 801, blog_video 201, blog_picture and blog_gif
                                    // 701; any other type leaves -1 and the entry is dropped.
                                    switch (type) {
                                        case "article":
                                            viewType = 801;
                                            break;
                                        case "blog_video":
                                            viewType = 201;
                                            break;
                                        case "blog_picture":
                                        case "blog_gif":
                                            viewType = 701;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }

                            if (viewType != -1) {
                                item = new FeedsFlowItem(viewType, re);
                                parsedItems.add(item);
                            }
                        }
                    }
                }
                // An empty data array still counts as loaded, with no items.
                items.addAll(parsedItems);
                durableResult.loaded = true;
            } else {
                // Without a data array the whole result is null.
                durableResult = null;
            }
        }

        if (durableResult != null && durableResult.loaded) {
            List<FeedsFlowItem> items = (List) durableResult.items;
            // Ads go into the new batch only, by tab key, before it is merged.
            FeedAdInjector.insertAd(items, this.fetcher.tabInfo.getKey());

            // With feeds [A, B] and a new batch [C, D], type 1 gives [C, D, A, B] and type 0 gives
            // [A, B, C, D].
            if (mode == 1) {
                fetcher.feeds.addAll(0, items);
            } else {
                fetcher.feeds.addAll(items);
            }
        }

        if (durableResult != null && durableResult.loaded) {
            fetcher.requestQueue = durableResult.state;
        }

        // Posted even when the result is null, so the callback also hears about missing data.
        fetcher.postResult(durableResult, mode);
    }
}
