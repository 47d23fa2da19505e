/*
 * Receives the report result for WhatsAppShareHandler. Unless the handler was cancelled, it hands
 * the item, response and flag to WhatsAppShareHandler.delegateShare, then dismisses the dialog.
 */
package com.xl.basic.share.core;

import android.app.Activity;
import android.content.Context;

import com.xl.basic.share.ShareCompleteCallback;
import com.xl.basic.share.ShareReportCallback;
import com.xl.basic.share.ShareReportResponse;
import com.xl.basic.share.model.ShareBaseInfo;

public class ShareRunListener implements ShareReportCallback {

	public final ShareBaseInfo item;
	public final WhatsAppShareHandler handler;
	public final boolean flag;
	public final ShareOutcome listener;
	public final Context context;

	public ShareRunListener(WhatsAppShareHandler handler, Context context, ShareBaseInfo item, boolean flag, ShareOutcome listener) {
		this.handler = handler;
		this.context = context;
		this.item = item;
		this.flag = flag;
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		ShareReportResponse response = (ShareReportResponse) result;
		if (!handler.cancelled) {
			boolean ret = WhatsAppShareHandler.delegateShare(handler, context, item, response, flag);
			((ShareCompleteCallback)listener).dismissDialog();
			// A started share from an Activity context parks the listener in
			// handler.pendingListener rather than completing now. Any other case reports the
			// delegate's result immediately.
			if (context instanceof Activity && ret) {
				handler.pendingListener = listener;
			} else {
				((ShareCompleteCallback)listener).onShareComplete(ret);
			}
		}
	}
}
