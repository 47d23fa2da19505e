/*
 * Parses the report reply into a ShareReportResponse, then lets buildLinkInfo fill gaps or
 * substitute local data before delivering it.
 */
package com.xl.basic.share.jobs;

import com.android.volley.Response;
import com.xl.basic.share.ShareReportResponse;

import org.json.JSONObject;

public class ShareLinkSuccessListener implements Response.Listener<JSONObject> {

    public final ReportShareLinkJob job;

    public ShareLinkSuccessListener(ReportShareLinkJob job) {
        this.job = job;
    }

    @Override
    public void onResponse(JSONObject json) {
        ShareReportResponse reportResponse;
        // A null body becomes a null response, which buildLinkInfo treats as a failure.
        if (json == null) {
            reportResponse = null;
        } else {
            reportResponse = new ShareReportResponse();
            // Missing fields default to 0 or empty strings through optInt and optString; without a
            // data object only ret and msg are set.
            reportResponse.mResult = json.optInt("ret");
            reportResponse.mMessage = json.optString("msg");
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                reportResponse.shareLink = dataJson.optString("share_link");
                reportResponse.shareText = dataJson.optString("share_text");
                reportResponse.shareStyle = dataJson.optInt("share_style", 0);
                reportResponse.shareImageUrl = dataJson.optString("share_image_url");
                reportResponse.shareVideoUrl = dataJson.optString("share_video_url");
            }
        }
        String infoDebug = "reportShareLinkInfo---success--reportResponse="
                + reportResponse;
        ReportShareLinkJob.deliver(job, ReportShareLinkJob.getListener(job),
                ReportShareLinkJob.buildLinkInfo(job, reportResponse));

    }
}
