/*
 * Shares entries, links and files to one target package along three paths. It can report the share
 * to the server and then download its media, download the media of a preset config, or share text
 * or the apk file directly. The asynchronous paths end in a callback; for the config path this is
 * ShareResultCallback, which calls back into shareResult. ShareHelper does the actual sending.
 * When a share started from an Activity succeeds, the listener is kept in pendingListener until
 * onActivityResult completes it, so that field is state shared between the share methods and the
 * activity result.
 */
package com.xl.basic.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.share.ShareHelper;
import com.xl.basic.share.ShareReportResponse;
import com.xl.basic.share.jobs.ApkTransformJob;
import com.xl.basic.share.jobs.ReportShareLinkJob;
import com.xl.basic.share.jobs.ShareJob;
import com.xl.basic.share.model.ShareApkInfo;
import com.xl.basic.share.model.ShareBaseInfo;
import com.xl.basic.share.model.ShareConfig;
import com.xl.basic.share.model.ShareFileInfo;
import com.xl.basic.share.model.ShareResBaseInfo;

public class WhatsAppShareHandler extends CancellableShareHandler {

    /**
     * Set only when a share from an Activity context reported success; onActivityResult completes
     * it once and clears it, and a second such share before then overwrites it.
     */
    public ShareOutcome pendingListener;

    public WhatsAppShareHandler() {
        super("com.whatsapp");
    }

    /**
     * Static entry used by ShareResultCallback; it forwards to shareResult, where isEntry decides
     * whether an apk may be attached.
     */
    public static boolean delegateShare(WhatsAppShareHandler handler, Context context, ShareBaseInfo data,
                                        ShareConfig result, boolean isEntry) {
        return handler.shareResult(context, data, result, isEntry);
    }

    /**
     * Returns true when completion is asynchronous and the report listener finishes it, and false
     * when the files were already handed over and the listener was completed here.
     */
    public final boolean shareItemDirect(Context context, final ShareFileInfo item,
                                         final ShareOutcome listener) {
        if (item.enabled) {
            FeedsHelper.reportShareLink(packageName, item,
                    new PackageShareResultListener(this, item, context, listener));
            return true;
        } else {
            boolean result = ShareHelper.shareFilesToPackage(context, packageName,
                    item.getTitle(), item.resources);
            listener.onShareComplete(result);
            return false;
        }
    }

    /**
     * Returns true when a background job was started and the listener will be completed later, and
     * false when the share was attempted here. The enabled flag takes precedence over a preset
     * config.
     */
    public boolean shareModel(Context context, ShareBaseInfo info, boolean isEntryInfo,
                              ShareOutcome listener) {
        // Dynamic flow: report the share, then download its media; the result comes back through the callback
        if (info.enabled) {
            ShareRunListener shareHandler = new ShareRunListener(this, context, info, isEntryInfo,
                    listener);
            ReportShareLinkJob job = new ReportShareLinkJob();
            job.listener = shareHandler;
            job.packageName = packageName;
            job.data = info;
            // The ShareJob is attached but not run here; ReportShareLinkJob.dispatchResult runs it
            // with a non-null report result, while a null result goes straight to the
            // ShareRunListener.
            job.task = new ShareJob<>(info, shareHandler);
            ThreadPools.executor.execute(job);
            return true;
        }
        // Config flow: download the media of the preset config; the result comes back through the callback
        final ShareConfig config = info.config;
        if (config != null) {
            ShareJob<ShareConfig> job = new ShareJob<>(info, new ShareResultCallback(this, context, info,
                    isEntryInfo, listener));
            // The preset config takes the place of a server reply, so the job goes straight to
            // downloading the config's media.
            job.result = config;
            ThreadPools.executor.execute(job);
            return true;
        }

        boolean shared;
        // With neither flow available, an apk entry shares its apk file, a resource link shares
        // its uri and title as text, and anything else fails.
        if (isEntryInfo && info instanceof ShareApkInfo) {
            ShareApkInfo data = (ShareApkInfo) info;
            shared = ShareHelper.shareFileToPackage(context, packageName, data.appName, data.apkFilePath);
        } else if (info instanceof ShareResBaseInfo) {
            shared = ShareHelper.shareText(context, packageName,
                    ((ShareResBaseInfo) info).uri, ((ShareResBaseInfo) info).title);
        } else {
            shared = false;
        }
        // dismissDialog comes first in every case; a successful share from an Activity defers
        // onShareComplete to onActivityResult.
        listener.dismissDialog();
        if (context instanceof Activity && shared) {
            pendingListener = listener;
        } else {
            listener.onShareComplete(shared);
        }
        return false;
    }

    @Override
    public boolean shareEntry(Context context, final ShareApkInfo info, final ShareOutcome listener) {
        return shareModel(context, info, true, listener);
    }

    @Override
    public boolean shareLink(Context context, final ShareResBaseInfo linkInfo,
                             final ShareOutcome listener) {
        return shareModel(context, linkInfo, false, listener);
    }

    @Override
    public boolean shareFile(Context ctx, final ShareFileInfo info, final ShareOutcome listener) {
        // Files that carry apk info and ask for it go through ApkTransformJob, whose
        // ShareJobListener continues the share; the rest are handled by shareItemDirect.
        if (info.shouldShareApk && null != info.getApkInfo()) {
            new ApkTransformJob(info.getApkInfo(), new ShareJobListener(this, info, ctx,
                    listener)).execute();
            return true;
        } else {
            return shareItemDirect(ctx, info, listener);
        }
    }

    /**
     * Returns whether the share was handed over, or for the transform branch merely started. A
     * null result, or a report response whose isSuccess is false, is unusable, and then only an
     * apk entry can still share its file.
     */
    public final <T extends ShareConfig> boolean shareResult(Context context, ShareBaseInfo data,
                                                             T result, boolean isEntry) {
        boolean canHandle = !(result == null || (result instanceof ShareReportResponse &&
                !((ShareReportResponse) result).isSuccess()));
        if (!canHandle) {
            // No usable config: entries share the apk itself
            if (isEntry && data instanceof ShareApkInfo) {
                ShareApkInfo info = (ShareApkInfo) data;
                return ShareHelper.shareFileToPackage(context, packageName, info.appName, info.apkFilePath);
            }
            return false;
        }
        int style = result.shareStyle;
        String url = result.mimeType;
        // mimeType holds the downloaded media path written by ShareDownloadListener. shareFilePath
        // holds the joined text and link, not a file.
        if (!TextUtils.isEmpty(url) && ShareConfig.isValidFlag(style)) {
            // Share the downloaded file together with the text
            String shareFilePath = ShareHelper.appendText(result.shareText, result.shareLink);
            // A fresh, non-cached result for a non-entry shares only the text and media, with no
            // apk attached.
            if (!isEntry && !result.fromCache) {
                return ShareHelper.shareToWhatsApp(context, shareFilePath, url, null);
            }
            // Entries and cached results attach an apk: the entry's own file when data is apk
            // info.
            if (data instanceof ShareApkInfo) {
                return ShareHelper.shareToWhatsApp(context, shareFilePath, url, ((ShareApkInfo) data).apkFilePath);
            }
            // Otherwise a default apk info gets iconRes from result.extraText and the source from
            // data, and ApkTransformJob prepares the apk asynchronously; true then only means the
            // job started.
            ShareApkInfo info = ShareApkInfo.createDefault();
            info.iconRes = result.extraText;
            info.fromSource = data.fromSource;
            new ApkTransformJob(info, new ShareTransformCallback(this, context, shareFilePath, url)).execute();
            return true;
        }
        // Without a downloaded media path or a valid style, entries fall back to the apk file and
        // everything else to a text share of the link and text.
        if (isEntry && data instanceof ShareApkInfo) {
            ShareApkInfo info = (ShareApkInfo) data;
            return ShareHelper.shareFileToPackage(context, packageName, info.appName, info.apkFilePath);
        }
        return ShareHelper.shareText(context, packageName, result.shareLink, result.shareText);
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode,
                                    Intent data) {
        boolean shared = false;
        // Only request code 256 is handled. The pending listener sees success only for RESULT_OK,
        // and any other result code counts as not shared.
        if (requestCode == 256) {
            if (pendingListener != null) {
                if (resultCode == Activity.RESULT_OK) {
                    shared = true;
                }
                pendingListener.onShareComplete(shared);
                pendingListener = null;
            }
            return shared;
        }
        return shared;
    }

}
