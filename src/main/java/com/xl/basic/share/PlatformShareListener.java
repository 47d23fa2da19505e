/*
 * Holds the manager, extended callback, shared content and Activity context that
 * ShareManager.share hands to ShareDialog as its item click listener. One instance is made for
 * each dialog.
 */
package com.xl.basic.share;

import android.content.Context;

import com.xl.basic.share.model.ShareInfo;
import com.xl.basic.share.platform.ShareDialog;

public class PlatformShareListener implements ShareDialog.ItemClickListener {
    public final ShareManager manager;
    public final ShareManager.ExtendedShareCallback callback;
    public final ShareInfo content;
    public final Context context;

    public PlatformShareListener(ShareManager manager, ShareManager.ExtendedShareCallback callback, ShareInfo content, Context context) {
        this.manager = manager;
        this.callback = callback;
        this.content = content;
        this.context = context;
    }

}
