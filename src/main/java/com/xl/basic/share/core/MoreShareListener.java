/*
 * Completes an enabled link share from MoreShareHandler by sharing the reported link and text
 * through a chooser, then dismissing the dialog and reporting the result. A null or unsuccessful
 * response gives false without sharing.
 */
package com.xl.basic.share.core;

import android.content.Context;

import com.xl.basic.share.ShareCompleteCallback;
import com.xl.basic.share.ShareHelper;
import com.xl.basic.share.ShareReportCallback;
import com.xl.basic.share.ShareReportResponse;

public class MoreShareListener implements ShareReportCallback {

    public final ShareOutcome listener;
    public final Context context;

    public MoreShareListener(MoreShareHandler handler, Context context, ShareOutcome listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        ShareReportResponse response = (ShareReportResponse) result;
        // shareTextToAll passes an empty package, so the chooser path is taken.
        boolean ret = response != null && response.isSuccess() &&
                ShareHelper.shareTextToAll(context, response.shareLink, response.shareText);
        ((ShareCompleteCallback)listener).dismissDialog();
        ((ShareCompleteCallback)listener).onShareComplete(ret);
    }
}
