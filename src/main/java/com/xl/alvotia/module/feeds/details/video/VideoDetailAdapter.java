/*
 * Recommendation adapter for the video detail screen. It puts a title entry, a related header and,
 * when the channel is enabled, one banner ad at the head of the list. updateVideo stores the video
 * in both marker entries and rebuilds the head through refreshItems, which onDataChanged also
 * calls so the head is reapplied after data changes. View types 100 and 3001 are built here; the
 * rest go to RecommendAdapter.
 */
package com.xl.alvotia.module.feeds.details.video;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvotia.news.ad.AdConfig;
import com.alvotia.news.ad.bean.AdListItem;
import com.alvotia.news.ad.bean.AdPositionDesc;
import com.alvotia.news.ad.viewholder.FbBannerViewHolder;
import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.details.base.DetailMarker;
import com.xl.alvotia.module.feeds.details.base.IdentifiedItem;
import com.xl.alvotia.module.feeds.details.base.recommend.RecommendAdapter;
import com.xl.alvotia.module.feeds.details.video.viewholder.VideoTitleViewHolder;

public class VideoDetailAdapter extends RecommendAdapter implements DetailMarker {

    public FbBannerViewHolder adHolder;
    public AdListItem adItem;

    public IdentifiedItem titleItem = new IdentifiedItem(100, null);
    public IdentifiedItem relatedItem = new IdentifiedItem(103, null);

    public void setVideo(ResVideo data) {
        updateVideo(data, true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 100:
                return new VideoTitleViewHolder(BaseViewHolder.inflate2(parent, R.layout.layout_feeds_details_video_title));
            case 3001: {
                // Only one ad holder is tracked, so the previous holder's loader is released
                // first.
                if (adHolder != null) {
                    adHolder.releaseLoader();
                }
                adHolder = FbBannerViewHolder.Companion.createForType(parent, 301);
                return adHolder;
            }
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onDataChanged() {
        refreshItems();
    }

    public final void refreshItems() {
        // Each pass removes the title entry and re-adds it at index 0 only while it holds a video.
        if (titleItem != null) {
            items.remove(titleItem);
            if (titleItem.value != null) {
                // 详情
                items.head.add(0, titleItem);

                // adItem is kept once created, so later passes skip this branch.
                if (adItem == null && AdConfig.helper.getChannel011Enabled()) {
                    AdPositionDesc desc =
                            new AdPositionDesc("011", "YOUR_FB_PLACEMENT_ID",
                                    "2123002", String.valueOf(3002), null);
                    adItem = new AdListItem(3001, desc);
                    // 广告
                    items.head.add(1, adItem);
                }
            }
        }

        if (relatedItem != null) {
            items.remove(relatedItem);
            if (relatedItem.value != null) {
                // First pass with an ad: the head goes title, ad, then title, related, ad. An
                // empty head leaves the related entry out.
                if (items.head.size() > 0) {
                    // 相关标题
                    items.head.add(1, relatedItem);
                }
            }
        }
    }

    public void updateVideo(ResVideo resVideo, boolean explicit) {
        // Same-instance non-explicit updates are skipped, by reference rather than equals;
        // setVideo passes true to force a rebuild.
        if (!explicit && titleItem.value == resVideo) {
            return;
        }

        titleItem.value = resVideo;
        relatedItem.value = resVideo;
        refreshItems();
        notifyDataSetChanged();
    }

    @Override
    public String getSourceName() {
        return "video_detail";
    }
}
