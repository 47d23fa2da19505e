/*
 * Shares through a chooser with no target package, reporting under the fixed key more. Files go
 * straight to shareFilesToAll. Links are reported first only when enabled, while entries are
 * always reported, and MoreShareListener or MoreShareModelListener does the actual share. True
 * means the outcome will come from that listener; false means it was already delivered.
 */
package com.xl.basic.share.core;

import android.content.Context;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.share.ShareCompleteCallback;
import com.xl.basic.share.ShareHelper;
import com.xl.basic.share.model.ShareApkInfo;
import com.xl.basic.share.model.ShareFileInfo;
import com.xl.basic.share.model.ShareResBaseInfo;

public class MoreShareHandler extends ShareHandler {

    public MoreShareHandler() {
    }

    @Override
    public boolean shareFile(Context context, ShareFileInfo item, ShareOutcome listener) {
        // The outcome only tells whether a share was started, not whether the user completed it.
        boolean ret = ShareHelper.shareFilesToAll(context, item.resources);
        ((ShareCompleteCallback)listener).onShareComplete(ret);
        return false;
    }

    @Override
    public boolean shareLink(Context context, ShareResBaseInfo item, ShareOutcome listener) {
        if (item.enabled) {
            FeedsHelper.reportShareLink("more", item, new MoreShareListener(this, context, listener));
            return true;
        } else {
            boolean ret = ShareHelper.shareTextToAll(context, item.uri, item.title);
            ((ShareCompleteCallback)listener).dismissDialog();
            ((ShareCompleteCallback)listener).onShareComplete(ret);
            return false;
        }
    }

    @Override
    public boolean shareEntry(Context context, ShareApkInfo item, ShareOutcome listener) {
        FeedsHelper.reportShareLink("more", item, new MoreShareModelListener(this, item, context, listener));
        return true;
    }
}
