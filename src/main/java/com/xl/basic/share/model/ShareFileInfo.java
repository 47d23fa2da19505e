/*
 * Describes a share of one or more local files listed in resources, optionally paired with the app
 * package. getApkInfo builds that package description lazily from ShareApkInfo.createDefault once
 * shouldShareApk is true. SharePlatforms uses the size of resources to pick the offered platforms.
 */
package com.xl.basic.share.model;

import android.text.TextUtils;

import com.xl.basic.share.ShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShareFileInfo extends ShareBaseInfo {

    public ShareApkInfo apkInfo;
    public String title;
    public String apkAppName;
    public List<String> resources = new ArrayList<>();
    public boolean shouldShareApk;
    public boolean shouldShowApk = true;

    public ShareContent listener;

    @Override
    public ShareContent getListener() {
        return listener;
    }

    @Override
    public JSONObject getResourceJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        return new JSONObject(map);
    }

    /**
     * Returns null while shouldShareApk is false and nothing was assigned. Once built, apkInfo is
     * kept and returned even if shouldShareApk is later cleared, and a later apkAppName change is
     * not applied.
     */
    public ShareApkInfo getApkInfo() {
        if (shouldShareApk && apkInfo == null) {
            apkInfo = ShareApkInfo.createDefault();
            // A non-empty apkAppName replaces the default app name.
            if (!TextUtils.isEmpty(apkAppName)) {
                apkInfo.appName = apkAppName;
            }
        }
        return apkInfo;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ShareFileInfo{");
        sb.append("mTitle='").append(title).append('\'');
        sb.append(", mShareApkInfo=").append(apkInfo);
        sb.append(", mShouldShareApk=").append(shouldShareApk);
        sb.append('}');
        return sb.toString();
    }

}
