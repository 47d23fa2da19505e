/*
 * Shares files, links and entries to the package given at construction, and carries a cancelled
 * flag that SingleShareCallback and PageFromShareCallback read before acting on a report result. A
 * true return means the outcome arrives later through one of those callbacks; false means the
 * listener was already told. The listener must also be a ShareCompleteCallback, since every path
 * casts it.
 */
package com.xl.basic.share.core;

import android.content.Context;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.share.ShareCompleteCallback;
import com.xl.basic.share.ShareHelper;
import com.xl.basic.share.jobs.Cancellable;
import com.xl.basic.share.model.ShareApkInfo;
import com.xl.basic.share.model.ShareFileInfo;
import com.xl.basic.share.model.ShareResBaseInfo;

public class CancellableShareHandler extends ShareHandler implements Cancellable {

	public String packageName;
	public boolean cancelled = false;

	public CancellableShareHandler(String pkgName) {
		packageName = pkgName;
		cancelled = false;
	}

	@Override
	public boolean shareFile(Context context, ShareFileInfo item, ShareOutcome listener) {
		boolean ret = ShareHelper.shareFilesToPackage(context, packageName, item.title, item.resources);
		((ShareCompleteCallback)listener).onShareComplete(ret);
		return false;
	}

	@Override
	public boolean shareLink(Context context, ShareResBaseInfo item, ShareOutcome listener) {
		if (item.enabled) {
			FeedsHelper.reportShareLink(packageName, item, new SingleShareCallback(this, context, listener));
			return true;
		} else {
			boolean ret = ShareHelper.shareText(context, packageName, item.uri, item.title);
			((ShareCompleteCallback)listener).dismissDialog();
			((ShareCompleteCallback)listener).onShareComplete(ret);
			return false;
		}
	}

	@Override
	public boolean shareEntry(Context context, ShareApkInfo item, ShareOutcome listener) {
		FeedsHelper.reportShareLink(packageName, item, new PageFromShareCallback(this, item, context, listener));
		return true;
	}

	@Override
	public void cancel() {
		// Cancelling does not stop the report request or a file share. It only makes the pending
		// callbacks drop the result without dismissing the dialog or calling onShareComplete.
		cancelled = true;
	}
}
