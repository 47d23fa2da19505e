/*
 * Finishes an entry share for CancellableShareHandler. If the handler was not cancelled and the
 * report succeeded, the returned link gets the model's fromSource appended as pagefrom and is
 * shared as text to the handler's package.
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

public class PageFromShareCallback implements ShareReportCallback {

	public final CancellableShareHandler shareJob;
	public final ShareApkInfo model;
	public final Context context;
	public final ShareOutcome listener;

	public PageFromShareCallback(CancellableShareHandler shareJob, ShareApkInfo model, Context context, ShareOutcome listener) {
		this.shareJob = shareJob;
		this.model = model;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		ShareReportResponse response = (ShareReportResponse) result;
		// A cancelled handler drops the result entirely, so neither dismissDialog nor
		// onShareComplete runs. A failure without cancellation still dismisses the dialog and
		// reports false.
		if (!shareJob.cancelled) {
			boolean ret = false;
			if (response != null && response.isSuccess()) {
				final Map<String, String> extraParams = Collections.singletonMap("pagefrom", model.fromSource);
				final String resUri = FeedsHelper.appendParams(response.shareLink, extraParams);
				ret = ShareHelper.shareText(context, shareJob.packageName, resUri, response.shareText);
			}
			((ShareCompleteCallback)listener).dismissDialog();
			((ShareCompleteCallback)listener).onShareComplete(ret);
		}
	}
}
