/*
 * Singleton entry point for sharing. share shows a ShareDialog of platforms for the given content.
 * shareTo, called with a platform's package name, logs a share_to event and either opens the
 * market for an unknown package or starts a ShareSession. Only one session exists at a time,
 * because each share or shareTo clears the previous one first. Activity results with request code
 * 256 are forwarded to the current session's platform handler.
 */
package com.xl.basic.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvotia.news.app.AppLauncher.LifecycleHelper;
import com.xl.basic.coreutils.android.AppUtils;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.share.model.ShareFileInfo;
import com.xl.basic.share.model.ShareInfo;
import com.xl.basic.share.platform.ShareDialog;
import com.xl.basic.share.platform.ShareItem;
import com.xl.basic.share.platform.SharePlatforms;
import com.xl.basic.report.analytics.AnalyticsEvent;

import java.util.List;

public class ShareManager {
    /**
     * The platform chooser currently shown. DismissListener nulls it when the dialog is dismissed,
     * and clearSession nulls it without dismissing it.
     */
    public ShareDialog dialog;

    public static class InstanceHolder {
        public static ShareManager INSTANCE = new ShareManager();
    }

    public ShareSession session;

    private ShareManager() {
    }

    public static ShareDialog getDialog(ShareManager manager) {
        return manager.dialog;
    }

    /**
     * reset clears the old session's fields before the reference is dropped. A late listener that
     * still holds that session then finds no platform and skips reporting.
     */
    public final void clearSession() {
        dialog = null;
        if (session != null) {
            session.reset();
            session = null;
        }
    }

    /**
     * The first call builds the ShareAppInfo singleton, which also queues the APK copy task.
     */
    public int getVersionCode() {
        return ShareAppInfo.InstanceHolder.INSTANCE.versionCode;
    }

    public void share(final Context context, final ShareInfo shareInfo, final ExtendedShareCallback callback) {
        if (session != null) {
            clearSession();
        }

        String msg = "share--context=" + context + "shareInfo=" + shareInfo;
        // Only an Activity can host the dialog. Any other context throws, and a destroyed or
        // finishing Activity returns without showing anything.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            List<ShareItem> platforms = SharePlatforms.buildItems(shareInfo);
            // The APK option is offered only for file content that has shouldShowApk set.
            boolean shouldShowApk = shareInfo instanceof ShareFileInfo && ((ShareFileInfo) shareInfo).shouldShowApk;
            dialog = new ShareDialog(context, platforms, false, shouldShowApk);
            dialog.itemClickListener = new PlatformShareListener(this,callback,shareInfo,context);
            dialog.setOnDismissListener(new DismissListener(this));
            dialog.show();
        } else {
            throw new RuntimeException("share context should be Activity! current context is " + context.getClass());
        }
    }

    /**
     * 点击分享某个平台
     */
    public void shareTo(final Context context, String packageName, final ShareInfo shareInfo, ShareCallback callback) {
        ShareContent content = shareInfo.getListener();
        AnalyticsEvent event = FeedsHelper.createEvent("alvotia_share", "share_to");
        FeedsHelper.fillShareParams(event, content);
        event.addParam("sharetype", packageName);
        LifecycleHelper.reportEvent(event);

        if (session != null) {
            clearSession();
        }
        // A package with no known platform sends the user to the market for that package instead
        // of sharing.
        ShareItem item = SharePlatforms.findByPackage(packageName);
        if (item == null) {
            AppUtils.openMarket(context, packageName, true);
        } else {
            startSession(context, item, shareInfo, callback);
        }
    }

    public final void startSession(Context context, ShareItem platform, ShareInfo content, ShareCallback callback) {
        session = new ShareSession();
        session.show(context, platform, content, callback);
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Other request codes, or a missing session or platform, return false; otherwise the
        // handler's return value is passed back to the caller.
        if (requestCode == 256) {
            new StringBuilder("onActivityResult--activity=").append(activity).append("|requestCode=").append(requestCode).append("|resultCode=").append(resultCode).append("|data=").append(data);
            if (session != null && session.platform != null) {
                return session.platform.handler.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
        return false;
    }

    /**
     * 分享结果回调
     */
    public interface ShareCallback {
        /**
         * @param item     分享平台
         * @param shareInfo 分享内容
         * @param result   分享的最终结果 1：成功 2：取消 3：失败
         */
        void onShareResult(ShareItem item, ShareInfo shareInfo, int result);
    }

    /**
     * 扩展分享结果回调
     */
    public interface ExtendedShareCallback extends ShareCallback {
        /**
         * @param item     点击的分享平台
         * @param shareInfo 分享内容
         */
        void onShareClick(ShareItem item, ShareInfo shareInfo);
    }
}
