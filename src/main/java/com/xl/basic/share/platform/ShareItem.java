/*
 * One share target. Its label is resolved from a string resource through the global app context at
 * construction, while SharePlatforms.createItem sets iconRes and handler afterwards.
 */
package com.xl.basic.share.platform;

import com.xl.basic.coreutils.application.AppGlobals;
import com.xl.basic.share.core.ShareHandler;

public class ShareItem {

    public int iconRes;
    public ShareHandler handler;
    public String packageName;
    public String label;

    public ShareItem(String pkg, int resLabel) {
        String label = AppGlobals.Holder.INSTANCE.getContext().getString(resLabel);

        this.packageName = pkg;
        this.label = label;
    }
}
