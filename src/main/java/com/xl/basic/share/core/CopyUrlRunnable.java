package com.xl.basic.share.core;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.share.R;
import com.xl.basic.share.ShareCompleteCallback;
import com.xl.basic.share.ShareReportResponse;
import com.xl.basic.xlui.widget.toast.ToastUtils;

/**
 * Runs on the main thread. It passes the returned url to CommonUtils.copyToClipboard and shows the copy-success toast only
 * on success, but always dismisses the dialog.
 */
public class CopyUrlRunnable implements Runnable {

	public final CopyResultListener handler;
	public final ShareReportResponse result;

	public CopyUrlRunnable(CopyResultListener handler, ShareReportResponse result) {
		this.handler = handler;
		this.result = result;
	}

	@Override
	public void run() {
		if (result != null && result.isSuccess()) {
			String content = result.shareLink;
			CommonUtils.copyToClipboard(handler.context,
					content, "");
			ToastUtils.showResToast(handler.context, R.string.share_copy_success_toast);
		}
		((ShareCompleteCallback)handler.listener).dismissDialog();
	}
}
