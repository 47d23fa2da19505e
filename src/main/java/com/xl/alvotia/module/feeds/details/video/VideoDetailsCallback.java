/*
 * Applies a fetched video detail to the detail fragment's content, host callback and adapter.
 */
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
    public void onResult(boolean isSuccess, Object o) {
        // Null results are ignored, as are results whose id differs from the current content key,
        // so a reply for another video changes nothing.
        ResVideo result = (ResVideo) o;
        String message = "onResourceDetailsCallback: isSuccess = " + isSuccess + " resVideo = " + result;

        if (result != null) {
            if (fragment.content == null
                    || !Objects.equals(fragment.content.key, result.id)) {
                return;
            }

            // The fetched object replaces the stored value. The adapter call passes explicit
            // false, so an unchanged instance does not rebuild the list.
            if (result != fragment.content.value) {
                fragment.content.value = result;
            }
            // The host is told once; the flag is cleared before telling it.
            if (fragment.needsRefresh && fragment.callback != null) {
                fragment.needsRefresh = false;
                fragment.callback.onVideoSelected(result);
            }

            fragment.videoAdapter.updateVideo(result, false);
        }
    }
}
