/*
 * Runs on the main thread after a failed download, posted by MediaDownloader.finish(false). While
 * a progress callback is still attached and its activity is not finishing, it shows the
 * network-unavailable toast and closes the share dialog.
 */
package com.xl.basic.module.web.extra.share;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.module.web.R;
import com.xl.basic.xlui.widget.toast.ToastUtils;

public class DownloadFailTask implements Runnable {

    public final MediaDownloader downloader;

    public DownloadFailTask(@NonNull MediaDownloader downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
    public void run() {

        // code which execute on fail.
        if (MediaDownloader.getCallback(downloader) != null) {
            // The cast requires the attached callback to be a DownloadProgressCallback, which
            // ShareDialog installs; the dialog is reached only through it.
            DownloadProgressCallback callback = (DownloadProgressCallback) MediaDownloader.getCallback(downloader);

            FragmentActivity context = callback.dialog.getActivity();

            if (!CommonUtils.isActivityFinishing(context)) {
                ToastUtils.showResToast(context, R.string.network_unavailable_tips);
                try {
                    // Any Throwable from dismiss is ignored, so a failing dismissal cannot escape
                    // the posted task.
                    callback.dialog.dismiss();
                } catch (Throwable t) {
                }
            }
        }
    }
}
