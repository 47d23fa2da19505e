/*
 * Receives the report result for CopyUrlHandler and posts a CopyUrlRunnable to the main thread,
 * which does the copying and the dialog work.
 */
package com.xl.basic.share.core;

import android.content.Context;

import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.share.ShareReportCallback;
import com.xl.basic.share.ShareReportResponse;

public class CopyResultListener implements ShareReportCallback {

	public final Context context;
	public final ShareOutcome listener;

	public CopyResultListener(CopyUrlHandler handler, Context context, ShareOutcome listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		// The result must be a ShareReportResponse or null. Any other type throws
		// ClassCastException here, before the main thread is reached.
		ShareReportResponse response = (ShareReportResponse) result;
		ThreadPools.runOnMainThread(new CopyUrlRunnable(this, response));
	}
}
