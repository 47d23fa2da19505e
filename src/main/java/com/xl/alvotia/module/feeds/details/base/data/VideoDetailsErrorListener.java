package com.xl.alvotia.module.feeds.details.base.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Any Volley error reaches the callback exactly like a response that could not be parsed.
 */
public final class VideoDetailsErrorListener implements Response.ErrorListener {
    public final String url;
    public final VideoDetailsApi.VideoDetailsCallback callback;

    public VideoDetailsErrorListener(String url, VideoDetailsApi.VideoDetailsCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    /**
     * Reports the failed request to the callback.
     *
     * @param error A {@link VolleyError} object describing the error that
     *              occurred.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        "requestVideoDetailsImpl: url = ".concat(url).concat("| onErrorResponse: ").concat(String.valueOf(error));
        // Passes no error detail, so callers cannot tell a network failure from a bad response.
        callback.onResult(false, null);
    }
}
