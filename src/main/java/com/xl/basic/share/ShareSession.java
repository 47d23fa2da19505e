/*
 * Holds the state of one share to a chosen platform and drives it. show stores the platform and
 * content, builds a progress dialog with cancel and completion listeners, and dispatches the
 * content, running ApkTransformJob first for APK content. Results from those listeners go through
 * reportResult, which notifies the caller, logs a share_result event and may show a failure toast.
 * reset clears every field, so stale callbacks find no platform.
 */
package com.xl.basic.share;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.alvotia.news.app.AppLauncher.LifecycleHelper;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.coreutils.net.NetworkUtils;
import com.xl.basic.report.analytics.AnalyticsEvent;
import com.xl.basic.share.jobs.ApkTransformJob;
import com.xl.basic.share.jobs.Cancellable;
import com.xl.basic.share.model.ShareApkInfo;
import com.xl.basic.share.model.ShareInfo;
import com.xl.basic.share.platform.ShareItem;
import com.xl.basic.xlui.dialog.IndicatorDialog;
import com.xl.basic.xlui.widget.toast.ToastUtils;

public class ShareSession implements Cancellable {
    public IndicatorDialog dialog;
    public Application application;
    /**
     * cancel sets this flag and cancels a Cancellable handler at most once. setCancelled only sets
     * the flag, and reset clears it again.
     */
    public boolean cancelled = false;
    public ShareItem platform;
    public ShareInfo content;

    public void setCancelled(boolean isCancelled) {
        cancelled = isCancelled;
    }

    @Override
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        if (platform != null && platform.handler instanceof Cancellable) {
            ((Cancellable) platform.handler).cancel();
        }
    }

    public void reset() {
        application = null;
        platform = null;
        content = null;
        dialog = null;
        cancelled = false;
    }

    public void show(Context context, ShareItem platform, ShareInfo content, ShareManager.ShareCallback callback) {
            application = (Application) context.getApplicationContext();
            this.platform = platform;
            this.content = content;
            IndicatorDialog dialog = new IndicatorDialog(context);
            // The dialog shows only a spinner, and it is displayed after dispatch rather than
            // before.
            dialog.icon.setVisibility(View.INVISIBLE);
            dialog.progressBar.setVisibility(View.VISIBLE);
            this.dialog = dialog;
        dialog.setOnCancelListener(new ShareCancelListener(this,callback,content));
        ShareCompleteCallback shareCompleteCallback = new ShareCompleteCallback(this, callback, content);
            
            boolean success;
        // For APK content the dialog is shown after starting the job; for other content it is
        // shown only when dispatch returns true.
        if (content instanceof ShareApkInfo) {
            ApkTransformJob job = new ApkTransformJob((ShareApkInfo) content,new ShareJobCallback(this,platform,context,shareCompleteCallback));
            job.execute();
            success = true;
        } else {
            success = platform.handler.dispatch(context, content, shareCompleteCallback);
        }

        if (success) {
            dialog.show();
        }
    }

    /**
     * Requires shareSession.platform to be non-null, which both listeners check before calling.
     * The callback receives the session's platform and content, while the analytics params come
     * from shareInfo.
     */
    public static void reportResult(ShareSession shareSession, boolean isShareSuccess, ShareManager.ShareCallback shareCallback, ShareInfo shareInfo) {
        // true becomes 1, logged as success, and false becomes 3, logged as fail.
        int result = 3;
        if (isShareSuccess) {
            result = 1;
        }

        if (shareCallback != null) {
            shareCallback.onShareResult(shareSession.platform, shareSession.content, result);
        }

        String packageName = shareSession.platform.packageName;
        ShareContent content = shareInfo.getListener();
        String resultStr = "";
        switch (result) {
            case 1:
                resultStr = "success";
                break;
            case 2:
                resultStr = "cancel";
                break;
            case 3:
                resultStr = "fail";
                break;
        }
        AnalyticsEvent event = FeedsHelper.createEvent("alvotia_share", "share_result");
        FeedsHelper.fillShareParams(event, content);
        event.addParam("sharetype", packageName);
        event.addParam("result", resultStr);
        LifecycleHelper.reportEvent(event);

        // On failure with no network, the no-network toast is shown. With a network, the failure
        // toast appears only for the three package names below, and other platforms fail without a
        // toast.
        if (!isShareSuccess) {
            Context appContext = ApplicationContextHolder.getApplicationContext();
            if (!NetworkUtils.isNetworkAvailable(appContext)) {
                ToastUtils.showNoNetworkToast(appContext);
            } else {
                ShareItem item = shareSession.platform;
                boolean isWhatsApp = "whatsapp_group".equals(item.packageName) || "whatsapp_status".equals(item.packageName) || "com.whatsapp".equals(item.packageName);
                if (isWhatsApp) {
                    ToastUtils.showResToast(appContext, R.string.share_failed);
                }
            }
        }
    }
}
