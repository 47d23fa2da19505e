/*
 * Makes a per-share copy of the app's own apk, stamped with the share source, the invite key and a
 * channel id, and then reports the apk path to a callback. The copy lives under the share dir at
 * the md5 of the apk, then the md5 of the encoded keys, then the file name, so equal apk and keys
 * reuse one file. If the input path is not the app's share apk, the file is missing, or both keys
 * are empty, invite passes to the callback unchanged. The callback runs whenever it is set, on the
 * thread that ran the job.
 */
package com.xl.basic.share.jobs;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.share.ShareAppInfo;
import com.xl.basic.share.ShareHelper;
import com.xl.basic.share.model.ShareApkInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkTransformJob extends AsyncJob {
    /**
     * Read for its path and keys and updated in place: apkFilePath is replaced by the copy's path
     * when a copy exists or is made.
     */
    public ShareApkInfo invite;
    public TransformCallback callback;

    public interface TransformCallback {
        void onTransformed(ShareApkInfo data);
    }

    public ApkTransformJob(ShareApkInfo invite, TransformCallback callback) {
        super(ThreadPools.executor);
        this.invite = invite;
        this.callback = callback;
    }

    @Override
    public void run() {
        String apkPath = invite.apkFilePath;
        ShareAppInfo appInfo = ShareAppInfo.InstanceHolder.INSTANCE;
        File shareFile = appInfo.shareApkFile;
        // The apk to copy is the configured shareApkFile, or the installed sourceDir when none is
        // set; any other input path is left alone.
        String rightPath = shareFile == null
                ? appInfo.sourceDir : shareFile.getAbsolutePath();
        if (!TextUtils.isEmpty(apkPath) && apkPath.equals(rightPath)) {
            File apkFile = new File(apkPath);
            String sharePageFrom = invite.fromSource;
            String inviteParamsKey = invite.mentorship;
            String logMsg = "transformApkFile() sharePageFrom=" + sharePageFrom + " "
                    + "inviteParamsKey=" + inviteParamsKey;
            // With both share keys empty there is nothing to stamp, so the original apk is used as
            // is.
            boolean noKeys = TextUtils.isEmpty(sharePageFrom) && TextUtils.isEmpty(inviteParamsKey);
            if (apkFile.exists() && !noKeys) {
                String iconRes = invite.iconRes;
                // A missing iconRes falls back to a fixed default, which also enters the cache key
                // and the stored channel_id.
                if (TextUtils.isEmpty(iconRes)) {
                    iconRes = "0x10800056";
                }
                // The file name is the app's configured suffix when one is set, and otherwise the
                // source apk's own name.
                String flag = TextUtils.isEmpty(ShareAppInfo.InstanceHolder.INSTANCE.getFileSuffix())
                        ? apkFile.getName() : ShareAppInfo.InstanceHolder.INSTANCE.getFileSuffix();
                // The copy is stored under a folder derived from the source file and one derived from the share keys
                String parentMD5 = CommonUtils.fileMd5(apkFile);
                // The three values are each UTF-8 encoded and concatenated before hashing, so
                // repeated shares with equal source, key and icon map to the same folder.
                String base = FeedsHelper.encodeUtf8(sharePageFrom) + FeedsHelper.encodeUtf8(inviteParamsKey) + FeedsHelper.encodeUtf8(iconRes);
                String key = CommonUtils.md5(base);
                String childFolder = parentMD5 + File.separator + key + File.separator + flag;
                File targetFile = new File(ShareHelper.getShareDir(), childFolder);
                // An existing copy is reused as it is, without rewriting its info.
                if (targetFile.exists()) {
                    invite.apkFilePath = targetFile.getAbsolutePath();
                    String pathMsg = "transformApkFile() apkPath="
                            + targetFile.getPath() + "\n"
                            + "sharePageFrom=" + sharePageFrom + " "
                            + "inviteParamsKey=" + inviteParamsKey + " "
                            + "channelId=" + iconRes;
                } else {
                    // mkdirs creates both hash folders before the copy is made.
                    targetFile.getParentFile().mkdirs();
                    // If the copy fails, apkFilePath keeps the original path and the callback
                    // still receives invite.
                    boolean isRenameSucceeded = CommonUtils.copyFile(apkFile, targetFile);
                    if (isRenameSucceeded) {
                        JSONObject oldInfoJson = null;
                        String oldInfoString = null;
                        try {
                            // Read failures and bad JSON both yield an empty object; put then adds
                            // or overwrites the three keys, so earlier info is kept.
                            oldInfoString = CommonUtils.readApkInfo(targetFile);
                        } catch (Exception ignored) {
                        }
                        if (!TextUtils.isEmpty(oldInfoString)) {
                            try {
                                oldInfoJson = new JSONObject(oldInfoString);
                            } catch (JSONException ignored) {
                            }
                        }
                        if (oldInfoJson == null) {
                            oldInfoJson = new JSONObject();
                        }
                        if (oldInfoJson != null) {
                            try {
                                oldInfoJson.put("dynamic_package_key", inviteParamsKey);
                            } catch (JSONException ignored) {
                            }
                        }
                        if (oldInfoJson != null) {
                            try {
                                oldInfoJson.put("sharePageFrom", sharePageFrom);
                            } catch (JSONException ignored) {
                            }
                        }
                        if (oldInfoJson != null) {
                            try {
                                oldInfoJson.put("channel_id", iconRes);
                            } catch (JSONException ignored) {
                            }
                        }
                        String newInfoString;
                        if (oldInfoJson != null) {
                            newInfoString = oldInfoJson.toString();
                        } else {
                            newInfoString = "";
                        }
                        try {
                            // The old info is removed before the merged string is written; errors
                            // in either step are only printed, and apkFilePath still moves to the
                            // copy.
                            CommonUtils.removeApkInfo(targetFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(newInfoString)) {
                            try {
                                CommonUtils.writeApkInfo(targetFile, newInfoString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        invite.apkFilePath = targetFile.getAbsolutePath();
                        String pathMsg = "transformApkFile() apkPath="
                                + targetFile.getPath() + "\n"
                                + "sharePageFrom=" + sharePageFrom + " "
                                + "inviteParamsKey=" + inviteParamsKey + " "
                                + "channelId=" + iconRes;
                    }
                }
            }
        }
        // Reached on every path, including the unchanged ones, so a set callback always gets a
        // reply.
        if (null != callback) {
            callback.onTransformed(invite);
        }
    }
}
