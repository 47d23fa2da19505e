/*
 * Shares to the package fixed at construction, without a cancel flag. Links go through
 * FileShareListener when enabled, and entries share their apk file directly. Files may first run
 * an ApkTransformJob, whose ShareDataListener adds the produced apk path and then calls
 * shareFileModel. True means the outcome will come from that callback; false means onShareComplete
 * was already called.
 */
package com.xl.basic.share.core;

import android.content.Context;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.share.ShareCompleteCallback;
import com.xl.basic.share.ShareHelper;
import com.xl.basic.share.jobs.ApkTransformJob;
import com.xl.basic.share.model.ShareApkInfo;
import com.xl.basic.share.model.ShareFileInfo;
import com.xl.basic.share.model.ShareResBaseInfo;

public class PackageShareHandler extends ShareHandler {

	public String packageName;

	public PackageShareHandler(String pkgName) {
		packageName = pkgName;
	}

	@Override
	public boolean shareLink(Context context, ShareResBaseInfo item, ShareOutcome listener) {
		if (item.enabled) {
			FeedsHelper.reportShareLink(packageName, item, new FileShareListener(this, context, listener));
			return true;
		} else {
			boolean ret = ShareHelper.shareText(context, packageName, item.uri, item.title);
			((ShareCompleteCallback)listener).dismissDialog();
			((ShareCompleteCallback)listener).onShareComplete(ret);
			return false;
		}
	}

	/**
	 * Shares item.resources with the title as text and reports the outcome immediately. It is
	 * public so that ShareDataListener can finish the apk branch through it.
	 */
	public final boolean shareFileModel(Context context, ShareFileInfo item, ShareOutcome listener) {
		boolean ret = ShareHelper.shareFilesToPackage(context, packageName, item.title, item.resources);
		((ShareCompleteCallback)listener).onShareComplete(ret);
        return false;
	}

	@Override
	public boolean shareEntry(Context context, ShareApkInfo item, ShareOutcome listener) {
		boolean ret = ShareHelper.shareFileToPackage(context, packageName, item.appName, item.apkFilePath);
		((ShareCompleteCallback)listener).onShareComplete(ret);
		return false;
	}

	@Override
	public boolean shareFile(Context context, ShareFileInfo item, ShareOutcome listener) {
		// Both conditions are needed: the flag alone, with no apk info, falls back to sharing the
		// files as they are.
		if (item.shouldShareApk && item.getApkInfo() != null) {
			ApkTransformJob job = new ApkTransformJob(item.getApkInfo(), new ShareDataListener(this, item, context, listener));
			job.execute();
			return true;
		}
		shareFileModel(context, item, listener);
		return false;
	}

}
