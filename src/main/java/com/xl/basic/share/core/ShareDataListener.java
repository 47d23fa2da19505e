/*
 * Finishes the apk branch of PackageShareHandler.shareFile by adding the transformed apk path to
 * the model's resource list and sharing the whole list.
 */
package com.xl.basic.share.core;

import android.content.Context;

import com.xl.basic.share.jobs.ApkTransformJob;
import com.xl.basic.share.model.ShareApkInfo;
import com.xl.basic.share.model.ShareFileInfo;

public class ShareDataListener implements ApkTransformJob.TransformCallback {

	public final PackageShareHandler handler;
	public final ShareFileInfo model;
	public final Context context;
	public final ShareOutcome listener;

	public ShareDataListener(PackageShareHandler handler, ShareFileInfo model, Context context, ShareOutcome listener) {
		this.handler = handler;
		this.model = model;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onTransformed(ShareApkInfo reModel) {
		// This mutates the model's list, which must be modifiable. One existing file plus the apk
		// makes two paths, which takes the multi-file send.
		model.resources.add(reModel.apkFilePath);
		handler.shareFileModel(context, model, listener);
	}
}
