/*
 * Handles a tap on a share target. It notifies the click callback, records the package checkbox
 * choice for file shares, reports the tap and passes the item and content to the manager to start
 * a share session, then closes the dialog.
 */
package com.xl.basic.share.platform;

import android.view.View;
import android.widget.AdapterView;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.share.PlatformShareListener;
import com.xl.basic.share.ShareManager;
import com.xl.basic.share.model.ShareFileInfo;

public class ShareItemClickListener implements AdapterView.OnItemClickListener {
    public final ShareDialog dialog;

    public ShareItemClickListener(final ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ShareItem item = ShareDialog.getItems(dialog).get(position);
        if (ShareDialog.getItemClickListener(dialog) != null) {
            // The registered listener must be a PlatformShareListener, whose callback, content,
            // manager and context drive the rest of this method; any other type fails the cast.
            final PlatformShareListener listener = (PlatformShareListener) ShareDialog.getItemClickListener(dialog);
            if (listener.callback != null) {
                listener.callback.onShareClick(item, listener.content);
            }
            if (listener.content instanceof ShareFileInfo) {
                final ShareFileInfo shareInfo = (ShareFileInfo) listener.content;
                ShareDialog shareDialog = ShareManager.getDialog(listener.manager);
                // Set before startSession so the session sees the checkbox choice; a hidden
                // checkbox means no package is shared even if it is checked.
                shareInfo.shouldShareApk = (shareDialog.apkCheckBox.getVisibility() == View.VISIBLE
                        && shareDialog.apkCheckBox.isChecked());
            }

            FeedsHelper.reportShareTo(listener.content.getListener(), item.packageName);
            listener.manager.startSession(listener.context, item, listener.content, listener.callback);
        }
        // Runs even when no listener is registered, so a tap always closes the dialog.
        dialog.dismiss();
    }
}
