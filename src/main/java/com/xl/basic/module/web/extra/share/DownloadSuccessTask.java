/*
 * Final step of a successful download, posted on the main handler one second after
 * MediaDownloader.finish(true). It builds a ShareFileInfo for the downloaded file and, if a
 * progress callback is still attached, reports the final progress, shows "100%", hands the file to
 * the ShareManager singleton for info.sharePlatform, and dismisses the dialog.
 */
package com.xl.basic.module.web.extra.share;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.share.ShareContent;
import com.xl.basic.share.ShareManager;
import com.xl.basic.share.model.ShareFileInfo;

public class DownloadSuccessTask implements Runnable {

    public final MediaDownloader downloader;

    public DownloadSuccessTask(@NonNull MediaDownloader downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
    public void run() {

        String title = MediaDownloader.getInfo(downloader).title;
        // filePath was written by MediaDownloader.finish just before this task was posted. It is
        // "" when no file was recorded.
        String filePath = MediaDownloader.getInfo(downloader).filePath;
        String from = MediaDownloader.getInfo(downloader).from;

        ShareFileInfo fileInfo = new ShareFileInfo();
        fileInfo.resources.add(filePath);
        fileInfo.title = title;
        fileInfo.fromSource = from;

        ShareContent content = new ShareContent();
        content.title = from;
        content.text = "file";
        fileInfo.listener = content;

        FeedsHelper.setContentType(fileInfo, "file");

        fileInfo.shouldShowApk = false;

        // Without a callback, the dialog is gone (ShareDialog.onDestroy clears it), so the file
        // info built above is simply dropped and nothing is shared.
        if (MediaDownloader.getCallback(downloader) != null) {
            // Here downloaded equals total, so the view reads "100%". When total is 0, for example
            // with an empty cached file, it shows the loading tips, and the line below then
            // overwrites them.
            MediaDownloader.getCallback(downloader).onProgress(
                    MediaDownloader.getDownloadedBytes(downloader),
                    MediaDownloader.getTotalBytes(downloader)
            );

            // code which execute on success.
            {
                DownloadProgressCallback callback = (DownloadProgressCallback) MediaDownloader.getCallback(downloader);
                H5ShareInfo info = MediaDownloader.getInfo(downloader);

                FragmentActivity context = callback.dialog.getActivity();

                if (!CommonUtils.isActivityFinishing(context)) {

                    if (ShareDialog.getStatusView(callback.dialog) != null) {
                        ShareDialog.getResultView(callback.dialog).setText("100%");
                    }

                    // A sharing exception is only printed, so the dialog below is still dismissed.
                    try {

                        // 分享
                        ShareManager.InstanceHolder.INSTANCE.shareTo(context, info.sharePlatform, fileInfo, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        // 取消之前的下载分享弹窗
                        callback.dialog.dismiss();
                    } catch (Throwable t) {
                    }
                }
            }
        }
    }
}
