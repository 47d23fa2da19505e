/*
 * Handles a failed share report by building the fallback response from the job's local data and
 * delivering it just as a server reply would be.
 */
package com.xl.basic.share.jobs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ShareLinkErrorListener implements Response.ErrorListener {

    public final ReportShareLinkJob job;

    public ShareLinkErrorListener(ReportShareLinkJob job) {
        this.job = job;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errorMsg = "reportShareLinkInfo---error--error="
                + error;
        ReportShareLinkJob.deliver(job, ReportShareLinkJob.getListener(job),
                ReportShareLinkJob.buildLinkInfo(job, null));
    }
}
