package com.xl.alvotia.module.feeds.details.video;

import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.alvotia.module.feeds.details.base.data.VideoDetailsApi;

import java.util.Objects;

public class VideoDetailsCallback implements VideoDetailsApi.VideoDetailsCallback {
    public final VideoDetailFragment fragment;

    public VideoDetailsCallback(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceDetailsResult(boolean isSuccess, Object o) {
        ResVideo result = (ResVideo) o;
        String message = "onResourceDetailsCallback: isSuccess = " + isSuccess + " resVideo = " + result;

        // Failed or empty results are ignored.
        if (result != null) {
            // Drops a result whose id does not match the current video, for example a late
            // response for a video the user has left.
            if (VideoDetailFragment.getVideoInfo(fragment) == null
                    || !Objects.equals(VideoDetailFragment.getVideoInfo(fragment).id, result.id)) {
                return;
            }

            if (result != VideoDetailFragment.getVideoInfo(fragment).video) {
                VideoDetailFragment.getVideoInfo(fragment).video = result;
            }
            // The load is reported once; the flag is cleared before reporting.
            if (VideoDetailFragment.needReport(fragment)) {
                VideoDetailFragment.setNeedReport(fragment, false);
                VideoDetailFragment.getReporter(fragment).onVideoLoaded(result);
            }

            // Non-explicit, so an unchanged instance causes no redraw.
            VideoDetailFragment.getAdapter(fragment).updateVideo(result, false);
        }
    }
}
