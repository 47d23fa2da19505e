/*
 * Finishes the apk branch for WhatsAppShareHandler. Once ApkTransformJob delivers the apk, its
 * path is appended to the model's resources and the handler's shareItemDirect sends them.
 */
package com.xl.basic.share.core;

import android.content.Context;

import com.xl.basic.share.jobs.ApkTransformJob;
import com.xl.basic.share.model.ShareApkInfo;
import com.xl.basic.share.model.ShareFileInfo;

public class ShareJobListener implements ApkTransformJob.TransformCallback {

	public final WhatsAppShareHandler handler;
	public final ShareFileInfo model;
	public final Context context;
	public final ShareOutcome listener;

	public ShareJobListener(WhatsAppShareHandler handler, ShareFileInfo model, Context context, ShareOutcome listener) {
		this.handler = handler;
		this.model = model;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onTransformed(ShareApkInfo reModel) {
		// A cancelled handler drops the transformed apk without touching the model or the
		// listener.
		if (handler.cancelled) {
			return;
		}
		model.resources.add(reModel.apkFilePath);
		handler.shareItemDirect(context, model, listener);
	}
}
