/*
 * Copies a link to the clipboard instead of sending it, but only when the action given at
 * construction is copy_url. Any other action, and every file share, does nothing and returns
 * false. Enabled items are first reported through FeedsHelper, and the link from that report is
 * copied later on the main thread. Other resource items have their own uri copied at once, with a
 * success toast.
 */
package com.xl.basic.share.core;

import android.content.Context;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.share.R;
import com.xl.basic.share.model.ShareApkInfo;
import com.xl.basic.share.model.ShareBaseInfo;
import com.xl.basic.share.model.ShareFileInfo;
import com.xl.basic.share.model.ShareResBaseInfo;
import com.xl.basic.xlui.widget.toast.ToastUtils;

public class CopyUrlHandler extends ShareHandler {

    public String action;

    public CopyUrlHandler(String action) {
        this.action = action;
    }

    @Override
    public boolean shareFile(Context context, ShareFileInfo item, ShareOutcome listener) {
        return false;
    }

    @Override
    public boolean shareLink(Context context, ShareResBaseInfo item, ShareOutcome listener) {
        if ("copy_url".equals(action)) {
            return copyText(context, item, listener, action);
        }
        return false;
    }

    @Override
    public boolean shareEntry(Context context, ShareApkInfo item, ShareOutcome listener) {
        if ("copy_url".equals(action)) {
            return copyText(context, item, listener, action);
        }
        return false;
    }

    /**
     * Returns true only while waiting on the report. A disabled item that is not a
     * ShareResBaseInfo falls through with nothing copied, and no path here calls onShareComplete.
     */
    public final boolean copyText(Context context, ShareBaseInfo item, ShareOutcome listener, String action) {
        if (item.enabled) {
            FeedsHelper.reportShareLink(this.action, item, new CopyResultListener(this, context, listener));
            return true;
        } else if (item instanceof ShareResBaseInfo) {
            String content = ((ShareResBaseInfo)item).uri;
            CommonUtils.copyToClipboard(context,
                    content, "");
            ToastUtils.showResToast(context, R.string.share_copy_success_toast);
        }
        return false;
    }
}
