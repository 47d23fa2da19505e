/*
 * Continues a share once ApkTransformJob has produced the APK info. Unless the session was
 * cancelled in the meantime, it dispatches the result to the platform handler with the completion
 * callback, so the normal completion path runs.
 */
package com.xl.basic.share;

import android.content.Context;

import com.xl.basic.share.core.ShareOutcome;
import com.xl.basic.share.jobs.ApkTransformJob;
import com.xl.basic.share.model.ShareApkInfo;
import com.xl.basic.share.platform.ShareItem;

public class ShareJobCallback implements ApkTransformJob.TransformCallback{
    public final ShareSession session;
    public final ShareItem platform;
    public final Context context;
    public final ShareOutcome callback;

    public ShareJobCallback(ShareSession session, ShareItem platform, Context context, ShareOutcome callback)
    {
        this.session = session;
        this.platform = platform;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onTransformed(ShareApkInfo shareApkInfo) {
        // A cancel during the transform drops the result without dispatching it.
        if (session.cancelled) {
            return;
        }
        platform.handler.dispatch(context, shareApkInfo, callback);
    }
}
