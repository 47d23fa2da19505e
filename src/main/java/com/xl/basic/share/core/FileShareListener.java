/*
 * Finishes an enabled link share from PackageShareHandler. Once the report returns, its link and
 * text are shared to the handler's package, then the dialog is dismissed and the outcome reported.
 */
package com.xl.basic.share.core;

import android.content.Context;

import com.xl.basic.share.ShareCompleteCallback;
import com.xl.basic.share.ShareHelper;
import com.xl.basic.share.ShareReportCallback;
import com.xl.basic.share.ShareReportResponse;

public class FileShareListener implements ShareReportCallback {

	public final PackageShareHandler handler;
	public final ShareOutcome listener;
	public final Context context;

	public FileShareListener(PackageShareHandler handler, Context context, ShareOutcome listener) {
		this.handler = handler;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		ShareReportResponse response = (ShareReportResponse) result;
		// The && chain calls shareText only for a non-null successful response, so a failed report
		// yields false without launching anything.
		boolean ret = response != null && response.isSuccess() &&
				ShareHelper.shareText(context, handler.packageName, response.shareLink, response.shareText);
		((ShareCompleteCallback)listener).dismissDialog();
		((ShareCompleteCallback)listener).onShareComplete(ret);
	}
}
