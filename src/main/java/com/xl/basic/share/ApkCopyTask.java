/*
 * Prepares a copy of the app's own APK in the share directory, named appName_versionCode.apk. If
 * that file already exists it is reused. Otherwise the directory is pruned, the source is copied
 * to a .temp file and renamed, and a channel_id is written into the copy's JSON config before it
 * is saved. The result is published by setting shareApkFile on the shared ShareAppInfo, which also
 * makes later runs return early.
 */
package com.xl.basic.share;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import java.io.File;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.packing.JsonConfig;

//复制apk
public class ApkCopyTask implements Runnable {
    public final ShareAppInfo shareInfo;
    public final String sourcePath;
    public final int versionCode;

    public ApkCopyTask(ShareAppInfo shareInfo, String sourcePath, int versionCode) {
        this.shareInfo = shareInfo;
        this.sourcePath = sourcePath;
        this.versionCode = versionCode;
    }

    @Override
    public void run() {
        ShareAppInfo info = shareInfo;
        String path = sourcePath;
        int versionCode = this.versionCode;
        // A file already recorded by an earlier run means there is nothing left to do.
        if (info.shareApkFile != null) {
            return;
        }

        File sourceFile = new File(path);
        if (!sourceFile.exists()) {
            return;
        }
        // With appName App and versionCode 42, this is App_42.apk inside shareDir.
        File shareApkFile = new File(info.shareDir, info.appName + "_" + versionCode + ".apk");
        boolean shareApkExists = shareApkFile.exists();
        if (shareApkExists) {
            new StringBuilder("checkAndCopySelfApkFile() shareApkPath=").append(shareApkFile.getPath()).toString();
            info.shareApkFile = shareApkFile;
        } else {

            // Only these names survive the cleanup of shareDir. Every other entry is passed to
            // CommonUtils.deletePath.
            HashSet<String> validFileNameSet = new HashSet<>(3);
            validFileNameSet.add(info.apkFileName);
            validFileNameSet.add(info.defaultApkName);
            validFileNameSet.add(info.defaultTempName);

            File[] cacheFileArray = info.shareDir.listFiles();
            if (cacheFileArray != null && cacheFileArray.length != 0) {
                // Each kept name is stored as written and in lower case, and a directory entry
                // also matches by its lower-cased name. So Report.APK survives when report.apk is
                // listed; empty names are skipped.
                HashSet<String> tempName = new HashSet<>(validFileNameSet.size() * 2);
                for (String fileName : validFileNameSet) {
                    if (!TextUtils.isEmpty(fileName)) {
                        tempName.add(fileName);
                        tempName.add(fileName.toLowerCase());
                    }
                }
                for (File cacheFile : cacheFileArray) {
                    if (cacheFile == null) {
                        continue;
                    }
                    String name = cacheFile.getName();
                    boolean valid = tempName.contains(name) || tempName.contains(name.toLowerCase());
                    if (!valid) {
                        boolean isSuccess = CommonUtils.deletePath(cacheFile.getPath());
                        if (isSuccess) {
                            String msg = "clearCacheDir() delete file=" + name;
                        }
                    }
                }
            }
            // The copy goes to a .temp name first, and only a successful rename gives it the .apk
            // name, so a partial copy never carries the final name. A leftover temp file from an
            // earlier run was removed by the cleanup above unless its name is on the keep list.
            File tempCopyFile = new File(info.shareDir, info.appName + "_" + versionCode + ".temp");
            boolean isCopySuccess = CommonUtils.copyFile(sourceFile, tempCopyFile);
            if (isCopySuccess && tempCopyFile.renameTo(shareApkFile)) {
                info.shareApkFile = shareApkFile;
                // The channel id is written into the copy in shareDir, not into the installed
                // source APK, and save runs whether or not json was present.
                JsonConfig config = FeedsHelper.loadJsonConfig(info.shareApkFile);
                JSONObject json = config.json;
                if (json != null) {
                    try {
                        json.put("channel_id", "0x10800128");
                    } catch (JSONException e) {
                    }
                }
                config.save();
            }
            new StringBuilder("checkAndCopySelfApkFile() isCopySuccess=").append(isCopySuccess);
        }
    }
}
