/*
 * Finishes an enabled link share for CancellableShareHandler. Unless cancelled, it shares the
 * reported link and text to the handler's package, then dismisses the dialog and reports the
 * result.
 */
package com.xl.basic.share.core;

import android.content.Context;

import com.xl.basic.share.ShareCompleteCallback;
import com.xl.basic.share.ShareHelper;
import com.xl.basic.share.ShareReportCallback;
import com.xl.basic.share.ShareReportResponse;

public class SingleShareCallback implements ShareReportCallback {

	public final CancellableShareHandler shareJob;
	public final ShareOutcome listener;
	public final Context context;

	public SingleShareCallback(CancellableShareHandler shareJob, Context context, ShareOutcome listener) {
		this.shareJob = shareJob;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		ShareReportResponse response = (ShareReportResponse) result;
		if (!shareJob.cancelled) {
			// shareText runs only for a non-null successful response. A cancelled handler skips
			// both the dismissal and the completion.
			boolean ret = response != null && response.isSuccess() && ShareHelper.shareText(context, shareJob.packageName, response.shareLink, response.shareText);
			((ShareCompleteCallback)listener).dismissDialog();
			((ShareCompleteCallback)listener).onShareComplete(ret);
		}
	}
}
