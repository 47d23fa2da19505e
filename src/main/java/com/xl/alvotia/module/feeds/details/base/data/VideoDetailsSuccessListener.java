package com.xl.alvotia.module.feeds.details.base.data;

import com.android.volley.Response;
import com.tordatec.common.xlresource.model.ResVideo;

import org.json.JSONObject;

/**
 * Turns a video details response into one call to the callback. A result counts as a success only
 * when a video could be built from the response's "data" object.
 */
public final class VideoDetailsSuccessListener implements Response.Listener<JSONObject> {
    public final String url;
    public final VideoDetailsApi.VideoDetailsCallback callback;

    public VideoDetailsSuccessListener(String url, VideoDetailsApi.VideoDetailsCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    /**
     * Called when a response is received.
     */
    @Override
    public void onResponse(JSONObject response) {
        "requestVideoDetailsImpl: url = ".concat(url).concat("| onResponse: ").concat(String.valueOf(response));
        JSONObject data = response.optJSONObject("data");
        ResVideo video;
        // When there is no "data" object, the step that builds the video is skipped and the
        // request is reported as failed.
        if (data != null) {
            video = ResVideo.fillVideoFromJson(new ResVideo(), data);
        } else {
            video = null;
        }
        // This covers both a missing "data" object and fillVideoFromJson returning null. Either way the
        // callback gets (false, null).
        if (video != null) {
            callback.onResult(true, video);
        } else {
            callback.onResult(false, null);
        }
    }
}
