/*
 * RecyclerView adapter for the feed list, where each FeedsFlowItem's key is its view type and
 * picks the card layout and holder. Binding points the holder back at this adapter and records a
 * one-time exposure per item through the shared FeedsReporter, reported at once or batched. Clicks
 * reach onItemClick, where the item filter set by the fragment may take them before the default
 * open. While attached to a RecyclerView, a FeedsScrollListener is registered on it and removed
 * again on detach.
 */
package com.xl.alvotia.module.feeds.feedsflow.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.xl.basic.coreutils.misc.CommonUtils;

import com.tordatec.common.business.config.tabs.HomeTabInfo;
import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder;
import com.xl.basic.appcommon.commonui.baselistview.ItemFilter;
import com.xl.basic.appcommon.misc.collection.ConcatList;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.feedsflow.viewholder.AdViewHolder;
import com.xl.alvotia.module.feeds.feedsflow.viewholder.FeedsBaseViewHolder;
import com.xl.alvotia.module.feeds.feedsflow.viewholder.FeedsSpacerViewHolder;
import com.xl.alvotia.module.feeds.feedsflow.viewholder.FlowBlogViewHolder;
import com.xl.alvotia.module.feeds.feedsflow.viewholder.FlowVideoViewHolder;
import com.xl.alvotia.module.feeds.feedsflow.viewholder.PictureCardViewHolder;
import com.xl.alvotia.module.feeds.feedsflow.viewholder.TextCardViewHolder;
import com.xl.alvotia.module.feeds.report.ExposureRecorder;
import com.xl.alvotia.module.feeds.report.FeedsReporter;

import java.util.ArrayList;
import java.util.List;

public class FeedsFlowAdapter extends RecyclerView.Adapter<FeedsBaseViewHolder> {

    public HomeTabInfo tabInfo;

    public FeedsReporter reporter;

    public ItemFilter<FeedsFlowItem> itemFilter;

    public RecyclerView.OnScrollListener scrollListener;

    /**
     * Backs getItemCount, getItemViewType and binding; getItems hands out a copy and setItems
     * replaces the content.
     */
    public ConcatList<FeedsFlowItem> items = new ConcatList<>();

    public FeedsFlowAdapter(FeedsReporter reporter, HomeTabInfo homeTabInfo) {
        this.tabInfo = homeTabInfo;
        this.reporter = reporter;
    }

    public void setItemFilter(ItemFilter<FeedsFlowItem> itemFilter) {
        this.itemFilter = itemFilter;
    }

    @Override
    public FeedsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FeedsBaseViewHolder holder = null;

        // 200/201：视频，700/701：图片，800/801：文章，1010：广告
        switch (viewType) {
            case 200: {
                holder = new FlowVideoViewHolder(
                        BaseViewHolder.inflate2(parent, R.layout.flow_res_video_card), 0);
                break;
            }
            case 201: {
                holder = new FlowBlogViewHolder(
                        BaseViewHolder.inflate2(parent, R.layout.flow_res_playable_card), 1);
                break;
            }
            case 700: {
                holder = new PictureCardViewHolder(
                        BaseViewHolder.inflate2(parent, R.layout.flow_res_picture_card), 0);
                break;
            }
            case 701: {
                holder = new PictureCardViewHolder(
                        BaseViewHolder.inflate2(parent, R.layout.flow_res_picture_card_style_2), 1);
                break;
            }
            case 800: {
                holder = new TextCardViewHolder(
                        BaseViewHolder.inflate2(parent, R.layout.flow_res_article_card));
                break;
            }
            case 801: {
                holder = new TextCardViewHolder(
                        BaseViewHolder.inflate2(parent, R.layout.flow_res_article_card_style_2));
                break;
            }
            case 1010: {
                // Ad holders are built by AdViewHolder with the tab and returned directly.
                return AdViewHolder.createHolder(parent, tabInfo);
            }
        }
        // Types missing from the switch, such as a style the response keeps outside the known
        // ones, get a bare FrameLayout holder rather than null.
        return holder != null ? holder : new FeedsSpacerViewHolder(new FrameLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(FeedsBaseViewHolder holder, int pos) {
        // Set on every bind so each holder refers to the adapter currently binding it.
        holder.callback = this;
        FeedsFlowItem item = items.get(pos);
        holder.bind(item, pos);

        ExposureRecorder recorder = reporter;
        if (recorder != null) {
            // 每个item只记录一次曝光，批量模式下先暂存
            if (!recorder.exposed.contains(item) && recorder.isReportable(item, true)) {
                recorder.exposed.add(item);
                if (!recorder.batchMode) {
                    recorder.report(item);
                } else {
                    recorder.pendingItems.add(item);
                    if (recorder.pendingItems.size() >= ExposureRecorder.MAX_PENDING_COUNT) {
                        // Example: once pendingItems reaches MAX_PENDING_COUNT, the list is copied
                        // and cleared first, then each copied item is reported in order, so
                        // reporting walks the copy while pendingItems starts over empty.
                        List<FeedsFlowItem> batch = new ArrayList<>(recorder.pendingItems);
                        recorder.pendingItems.clear();
                        for (FeedsFlowItem pending : batch) {
                            recorder.report(pending);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onViewRecycled(FeedsBaseViewHolder holder) {
        holder.onRecycled();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's key, matching the switch in onCreateViewHolder.
        return items.get(position).key;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The listener is added when the adapter is attached and removed in onDetachedFromRecyclerView.
        scrollListener = new FeedsScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Only the listener from the latest attach is removed.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they move with inserts: after three items are put in front, the
        // row that had id 0 has id 3.
        return position;
    }

    public List<FeedsFlowItem> getItems() {
        return new ArrayList<>(items);
    }

    public void setItems(List<FeedsFlowItem> items) {
        this.items.clear();
        // A null or empty list leaves the adapter empty; every call redraws the whole list.
        if (!CommonUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * A null item is ignored. A filter that takes the click (reports and opens it) ends it here;
     * otherwise only items with a resource are opened, with source "home".
     */
    public void onItemClick(View anchor, FeedsFlowItem item) {
        if (item == null) {
            return;
        }

        boolean accept = true;
        if (itemFilter != null && itemFilter.accept(item)) {
            accept = false;
        }

        if (accept) {
            if (item.getResource() != null) {
                FeedsHelper.openResItem(anchor.getContext(), item.getResource(), "home");
            }
        }
    }
}
