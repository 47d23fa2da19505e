/*
 * Names and checks files downloaded for a share: the name is the md5 of the URL plus the extension
 * of the given name, and a file is accepted only when it is non-empty.
 */
package com.xl.basic.share.jobs;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.network.downloader.BaseDownloader;

import java.io.File;

public class DownloadFileNamer implements BaseDownloader.FileVerifier {

    public final int shareStyle;

    public DownloadFileNamer(ShareJob job, int shareStyle) {
        this.shareStyle = shareStyle;
    }

    @Override
    public boolean isNonEmpty(String url, File targetFile) {
        return targetFile.length() > 0;
    }

    @Override
    public String resolveFileName(String url, String name) {
        String extension = CommonUtils.getExtension(name, true);
        String mimeUrl = CommonUtils.md5(url);
        if (TextUtils.isEmpty(extension)) {
            // Without an extension, videos get .mp4 and images .jpg
            String mimeName = CommonUtils.md5(url);
            // For example, a name without an extension under style 4 gives the hash plus .mp4, and
            // styles outside 2 to 5 get the bare hash.
            if (shareStyle == 4 || shareStyle == 5) {
                mimeName += ".mp4";
            } else if (shareStyle == 3 || shareStyle == 2) {
                mimeName += ".jpg";
            }
            return mimeName;
        } else {
            return mimeUrl + extension;
        }
    }
}
