/*
 * Finishes a share after ApkTransformJob has prepared the apk, passing the stored text, the media
 * path and the apk path the job produced to ShareHelper.shareToWhatsApp.
 */
package com.xl.basic.share.core;

import android.content.Context;

import com.xl.basic.share.ShareHelper;
import com.xl.basic.share.jobs.ApkTransformJob;
import com.xl.basic.share.model.ShareApkInfo;

/**
 * Shares to WhatsApp once the apk has been prepared.
 */
public class ShareTransformCallback implements ApkTransformJob.TransformCallback {

    public final Context context;
    public final String filePath;
    public final String url;

    public ShareTransformCallback(WhatsAppShareHandler handler, Context ctx, String filePath, String url) {
        context = ctx;
        this.filePath = filePath;
        this.url = url;
    }

    @Override
    public void onTransformed(ShareApkInfo data) {
        // data.apkFilePath is the prepared copy when the transform made or found one, and
        // otherwise the path the info already held.
        ShareHelper.shareToWhatsApp(context, filePath, url, data.apkFilePath);
    }
}
