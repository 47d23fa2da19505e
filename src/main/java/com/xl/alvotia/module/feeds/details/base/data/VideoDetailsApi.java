/*
 * Builds a GET request for one video's details. The video id goes into the query string of the
 * blog endpoint. The returned request pairs a success listener, which parses the JSON "data"
 * object into a ResVideo, with an error listener. Both listeners get the same url and callback.
 */
package com.xl.alvotia.module.feeds.details.base.data;

import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.basic.appcustom.AppCustomConfig;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.thunderserver.request.ServerJsonRequest;
import com.xl.basic.network.thunderserver.request.ServerRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoDetailsApi {

    public static final String BASE_URL = AppCustomConfig.serverHost + "/news/blog";

    /**
     * 请求视频详情，只用于获取视频资源的信息。
     *
     * @param videoId 要请求的视频的 id。
     *
     * @param callback 请求结果的回调。
     *
     * @return 返回本次请求实例。
     */
    public static ServerRequest requestVideoDetails(String videoId, final VideoDetailsCallback<ResVideo> callback) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("id", videoId);
        final String url = FeedsHelper.appendParams(BASE_URL, params);
        // 0 is the GET method
        return new ServerJsonRequest(
                0,
                url,
                (JSONObject) null,
                new VideoDetailsSuccessListener(url, callback),
                new VideoDetailsErrorListener(url, callback)
        );
    }

    /**
     * success is true only when a ResVideo was parsed; every failure path passes a null res.
     */
    public interface VideoDetailsCallback<RES> {
        void onResult(boolean success, RES res);
    }
}
