/*
 * Finishes a file share for WhatsAppShareHandler after the report returns. Unless the handler was
 * cancelled, it joins the returned text with the link tagged by pagefrom and shares
 * model.resources to the handler's package with that text. It then dismisses the dialog.
 */
package com.xl.basic.share.core;

import android.app.Activity;
import android.content.Context;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.share.ShareCompleteCallback;
import com.xl.basic.share.ShareHelper;
import com.xl.basic.share.ShareReportCallback;
import com.xl.basic.share.ShareReportResponse;
import com.xl.basic.share.model.ShareFileInfo;

import java.util.Collections;
import java.util.Map;

public class PackageShareResultListener implements ShareReportCallback {

	public final WhatsAppShareHandler handler;
	public final ShareFileInfo model;
	public final ShareOutcome listener;
	public final Context context;

	public PackageShareResultListener(WhatsAppShareHandler handler, ShareFileInfo model, Context context, ShareOutcome listener) {
		this.handler = handler;
		this.model = model;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		ShareReportResponse response = (ShareReportResponse) result;
		if (!handler.cancelled) {
			boolean ret = false;
			if (response != null && response.isSuccess()) {
				final Map<String, String> extraParams = Collections.singletonMap("pagefrom", model.fromSource);
				final String shareLnk = FeedsHelper.appendParams(response.shareLink, extraParams);
				final String resText = ShareHelper.appendText(response.shareText, shareLnk);
				ret = ShareHelper.shareFilesToPackage(context, handler.packageName, resText, model.resources);
			}
			((ShareCompleteCallback)listener).dismissDialog();
			// With an Activity context and a started share, the listener is parked in
			// handler.pendingListener instead of being told now, leaving completion to whatever
			// reads that field. Otherwise the outcome is reported at once.
			if (context instanceof Activity && ret) {
				handler.pendingListener = listener;
			} else {
				((ShareCompleteCallback)listener).onShareComplete(ret);
			}
		}
	}
}
