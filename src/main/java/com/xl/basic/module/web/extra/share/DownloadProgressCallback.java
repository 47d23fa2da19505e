/*
 * Turns download progress into text on the share dialog. Example: 512 of 2048 bytes gives 51200 /
 * 2048 = 25, shown as "25%"; an unknown size shows the loading tips instead.
 */
package com.xl.basic.module.web.extra.share;

import androidx.annotation.NonNull;

import com.xl.basic.module.web.R;

public class DownloadProgressCallback implements MediaDownloader.DownloadCallback {

    public final ShareDialog dialog;

    public DownloadProgressCallback(@NonNull ShareDialog dialog) {
        super();

        this.dialog = dialog;
    }

    @Override
    public void onProgress(long downloaded, long total) {

        // Every ShareDialog getter returns the same textView, so the loading text and the percent
        // overwrite one another in a single view.
        if (ShareDialog.getProgressView(dialog) != null) {
            // A non-positive total or count is treated as "size not known yet", which also avoids
            // dividing by zero.
            if (downloaded <= 0 || total <= 0) {

                ShareDialog.getLoadingTextView(dialog).setText(R.string.commonui_loading_tips);
            } else {
                ShareDialog.getPercentView(dialog).setText((downloaded * 100 / total) + "%");
            }
        }
    }
}
