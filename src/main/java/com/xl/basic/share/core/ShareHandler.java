/*
 * Base for the share strategies. dispatch routes an item by its runtime type to one of three
 * abstract methods, and onActivityResult is a hook that by default claims no result.
 */
package com.xl.basic.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xl.basic.share.model.ShareApkInfo;
import com.xl.basic.share.model.ShareFileInfo;
import com.xl.basic.share.model.ShareInfo;
import com.xl.basic.share.model.ShareResBaseInfo;

public abstract class ShareHandler {

    /**
     * Order matters: an object that is both a ShareFileInfo and another type goes to shareFile.
     * Unknown types return false without the listener being called.
     */
    public boolean dispatch(Context context, ShareInfo item, ShareOutcome listener) {
        if (item instanceof ShareFileInfo) {
            return shareFile(context, (ShareFileInfo) item, listener);
        } else if (item instanceof ShareResBaseInfo) {
            return shareLink(context, (ShareResBaseInfo) item, listener);
        } else if (item instanceof ShareApkInfo) {
            return shareEntry(context, (ShareApkInfo) item, listener);
        } else {
            return false;
        }
    }

    public abstract boolean shareFile(Context context, ShareFileInfo item, ShareOutcome listener);

    public abstract boolean shareLink(Context context, ShareResBaseInfo item, ShareOutcome listener);

    public abstract boolean shareEntry(Context context, ShareApkInfo item, ShareOutcome listener);

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

}
