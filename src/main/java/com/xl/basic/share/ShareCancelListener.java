/*
 * Handles the user cancelling the share progress dialog. It marks the session cancelled, cancels
 * the platform handler when the handler supports cancelling, and reports the share as failed.
 */
package com.xl.basic.share;

import android.content.DialogInterface;

import com.xl.basic.share.core.ShareHandler;
import com.xl.basic.share.jobs.Cancellable;
import com.xl.basic.share.model.ShareInfo;

public class ShareCancelListener implements DialogInterface.OnCancelListener {
    public final ShareSession session;
    public final ShareManager.ShareCallback callback;
    public final ShareInfo content;

    public ShareCancelListener(ShareSession session, ShareManager.ShareCallback callback, ShareInfo content) {
        this.session = session;
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ShareSession session = this.session;
        session.dialog = null;
        // A cancel queued while the share finished comes after the session was reset: the result
        // is already reported.
        if (session.platform == null) {
            return;
        }
        // The flag is checked first so that a handler already cancelled through the session is not
        // cancelled twice.
        if (!session.cancelled) {
            session.setCancelled(true);
            if (session.platform != null) {
                ShareHandler shareHandler = session.platform.handler;
                if (shareHandler instanceof Cancellable) {
                    ((Cancellable) shareHandler).cancel();
                }
            }
        }
        // reportResult turns false into result 3, so both the callback and analytics see a cancel
        // as a failure.
        ShareSession.reportResult(this.session, false, callback, content);
    }
}
