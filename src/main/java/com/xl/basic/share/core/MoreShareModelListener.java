/*
 * Completes an entry share from MoreShareHandler. On a successful report it tags the returned link
 * with the model's fromSource under the pagefrom key and shares link and text through a chooser.
 * It then dismisses the dialog and reports the result.
 */
package com.xl.basic.share.core;

import android.content.Context;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.share.ShareCompleteCallback;
import com.xl.basic.share.ShareHelper;
import com.xl.basic.share.ShareReportCallback;
import com.xl.basic.share.ShareReportResponse;
import com.xl.basic.share.model.ShareApkInfo;

import java.util.Collections;
import java.util.Map;

public class MoreShareModelListener implements ShareReportCallback {

    public final ShareApkInfo model;
    public final ShareOutcome listener;
    public final Context context;

    public MoreShareModelListener(MoreShareHandler handler, ShareApkInfo model, Context context, ShareOutcome listener) {
        this.model = model;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        ShareReportResponse response = (ShareReportResponse) result;
        boolean ret = false;
        if (response != null && response.isSuccess()) {
            final Map<String, String> extraParams = Collections.singletonMap("pagefrom", model.fromSource);
            final String resUri = FeedsHelper.appendParams(response.shareLink, extraParams);
            // A null package fails the special-package check and counts as empty for
            // TextUtils.isEmpty, so shareText wraps the intent in a chooser, just as
            // shareTextToAll does.
            ret = ShareHelper.shareText(context, null, resUri, response.shareText);
        }
        ((ShareCompleteCallback)listener).dismissDialog();
        ((ShareCompleteCallback)listener).onShareComplete(ret);
    }
}
