/*
 * Receives the platform handler's outcome. It closes the progress dialog, reports the result
 * unless the session was cancelled or already cleared, and resets the session on both paths.
 */
package com.xl.basic.share;

import com.xl.basic.share.core.ShareOutcome;
import com.xl.basic.share.model.ShareInfo;
import com.xl.basic.xlui.dialog.BaseDialog;

public class ShareCompleteCallback implements ShareOutcome {
    public final ShareSession session;
    public final ShareManager.ShareCallback callback;
    public final ShareInfo content;

    public ShareCompleteCallback(ShareSession session, ShareManager.ShareCallback callback, ShareInfo content)
    {
        this.session = session;
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void onShareComplete(boolean isShareSuccess) {
        new StringBuilder("onShareComplete--isShareSuccess=").append(isShareSuccess);
        BaseDialog dialog = session.dialog;
        if (dialog != null) {
            dialog.dismiss();
            session.dialog = null;
        }
        // A cancel through ShareCancelListener has already reported a failure, and a cleared
        // session lacks the platform that reportResult reads, so these cases only reset.
        if (session.cancelled
            || session.application == null
            || session.platform == null
            || session.content == null)
        {
            session.reset();
            return;
        }
        ShareSession.reportResult(session, isShareSuccess, callback, content);
        session.reset();
    }

    @Override
    public void dismissDialog() {
        BaseDialog dialog = session.dialog;
        if (dialog != null) {
            dialog.dismiss();
            session.dialog = null;
        }
    }
}
