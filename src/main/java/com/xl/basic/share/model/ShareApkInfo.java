/*
 * Describes a share of the app's own installable package. createDefault fills the name, file path,
 * link, content type "app" and icon from the shared ShareAppInfo instance. ShareBaseInfo.toJson
 * later embeds the title that getResourceJson returns. getListener returns the listener field to
 * callers such as the dialog's click handler.
 */
package com.xl.basic.share.model;

import android.text.TextUtils;

import com.xl.basic.share.ShareAppInfo;
import com.xl.basic.share.ShareContent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareApkInfo extends ShareBaseInfo {
    public String officialUrl;
    public String appName;
    public String apkFilePath;
    public String mentorship;
    public String iconRes;

    public ShareContent listener;

    public static ShareApkInfo createDefault() {
        ShareApkInfo shareApkInfo = new ShareApkInfo();
        ShareAppInfo appInfo = ShareAppInfo.InstanceHolder.INSTANCE;
        shareApkInfo.appName = appInfo.appName;
        File shareApkFile = appInfo.shareApkFile;
        // Uses the prepared share file's absolute path when there is one; when ShareAppInfo has
        // none, falls back to sourceDir.
        shareApkInfo.apkFilePath = shareApkFile == null ? appInfo.sourceDir : shareApkFile.getAbsolutePath();
        shareApkInfo.officialUrl = "http://m.official.example";

        String sslocalUrlPrefix = "";
        if (TextUtils.isEmpty(sslocalUrlPrefix)) {
            shareApkInfo.mentorship = "no_mentorship";
        }else {
            shareApkInfo.mentorship = sslocalUrlPrefix;
        }

        shareApkInfo.contentType = "app";
        shareApkInfo.iconRes = "0x10800056";
        return shareApkInfo;
    }

    @Override
    public ShareContent getListener() {
        return listener;
    }

    @Override
    public JSONObject getResourceJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("title", appName);
        return new JSONObject(map);
    }

    /**
     * Null and empty input both store "no_mentorship", so mentorship is never empty after this
     * call.
     */
    public void setMentorship(String mentorship) {
        if (TextUtils.isEmpty(mentorship)) {
            this.mentorship = "no_mentorship";
        }else {
            this.mentorship = mentorship;
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ShareApkInfo{");
        sb.append("mOfficialUrl='").append(officialUrl).append('\'');
        sb.append(", mAppName='").append(appName).append('\'');
        sb.append(", mApkFilePath='").append(apkFilePath).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
