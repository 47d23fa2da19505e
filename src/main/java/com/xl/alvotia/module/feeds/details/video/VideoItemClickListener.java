/*
 * Handles taps on video detail list items; each holder must be a KeyValueHolder, as the cast
 * requires.
 */
package com.xl.alvotia.module.feeds.details.video;

import com.tordatec.common.xlresource.model.ResArticle;
import com.tordatec.common.xlresource.model.ResPicture;
import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.basic.appcommon.commonui.baselistview.ItemFilter;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.basic.coreutils.misc.FeedsHelper;

public class VideoItemClickListener implements ItemFilter {

    public final VideoDetailFragment fragment;

    public VideoItemClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean accept(Object holder) {
        KeyValueHolder kv = (KeyValueHolder) holder;

        // The host hears of the click before dispatch, when there is one.
        if (fragment.callback != null) {
            fragment.callback.onItemSelected(kv);
        }

        // The first match wins. A ResVideo replaces the current video in place, while a ResArticle
        // or ResPicture opens its own page with source "video_detail". Any other value only
        // reaches the host callback.
        ResVideo resVideo = kv.getValue(ResVideo.class);
        if (resVideo != null) {
            fragment.changeCurrentVideo(resVideo);
        } else if (kv.getValue(ResArticle.class) != null) {
            ResArticle resArticle = kv.getValue(ResArticle.class);
            FeedsHelper.openArticle(fragment.getActivity(), resArticle, "video_detail");
        } else if (kv.getValue(ResPicture.class) != null) {
            ResPicture resPicture = kv.getValue(ResPicture.class);
            FeedsHelper.openPicture(fragment.getActivity(), resPicture, "video_detail");
        }
        // The click is always reported consumed, even when no branch matched.
        return true;
    }
}
