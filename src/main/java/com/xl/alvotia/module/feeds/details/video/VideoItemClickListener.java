package com.xl.alvotia.module.feeds.details.video;

import com.tordatec.common.xlresource.model.ResArticle;
import com.tordatec.common.xlresource.model.ResPicture;
import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.basic.appcommon.commonui.baselistview.ItemFilter;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.basic.coreutils.misc.FeedsHelper;

/**
 * Handles item clicks in the video detail list.
 */
public class VideoItemClickListener implements ItemFilter {

    public final VideoDetailFragment fragment;

    public VideoItemClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean accept(Object holder) {
        // The holder must be a KeyValueHolder, or the cast throws.
        KeyValueHolder kv = (KeyValueHolder) holder;

        // The click is reported before dispatch, and only when a reporter exists.
        if (VideoDetailFragment.getReporter(fragment) != null) {
            VideoDetailFragment.getReporter(fragment).onItemClick(kv);
        }

        // Dispatch order is video, then article, then picture. Other values are ignored, but the
        // click still counts as handled.
        ResVideo resVideo = kv.getValue(ResVideo.class);
        if (resVideo != null) {
            VideoDetailFragment.switchVideo(fragment, resVideo);
        } else if (kv.getValue(ResArticle.class) != null) {
            ResArticle resArticle = kv.getValue(ResArticle.class);
            FeedsHelper.openArticleDetail(fragment.getActivity(), resArticle, "video_detail");
        } else if (kv.getValue(ResPicture.class) != null) {
            ResPicture resPicture = kv.getValue(ResPicture.class);
            FeedsHelper.openPictureDetail(fragment.getActivity(), resPicture, "video_detail");
        }
        return true;
    }
}
