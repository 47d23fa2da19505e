/*
 * Lazily built singleton that describes the running app for self-sharing: its APK path, label,
 * version code and the file names kept in the share directory. Building it reads the app's own
 * package info and at once queues an ApkCopyTask on ThreadPools.executor, which later fills in
 * shareApkFile.
 */
package com.xl.basic.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.concurrent.ThreadPools;

import java.io.File;

public class ShareAppInfo {
    public static class InstanceHolder {
        public static ShareAppInfo INSTANCE = new ShareAppInfo();
    }

    public int versionCode;
    public String apkFileName;
    public File shareApkFile;
    public String appName;
    public String sourceDir;
    public String defaultApkName = "Install & Get 50Rs Cash.apk";
    public String defaultTempName = "Install & Get 50Rs Cash.temp";
    /**
     * Field initialisers run before the constructor body, so shareDir is already set when the copy
     * task is queued.
     */
    public File shareDir = ShareHelper.getShareDir();

    private ShareAppInfo() {
        Context context = ApplicationContextHolder.getApplicationContext();
        String sourceDir = "";
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null && packageInfo.applicationInfo != null) {
                    sourceDir = packageInfo.applicationInfo.sourceDir;
                    if (packageInfo.applicationInfo.labelRes != 0) {
                        appName = context.getString(packageInfo.applicationInfo.labelRes);
                    }
                    versionCode = packageInfo.versionCode;
                    this.versionCode = versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // If the package lookup fails, sourceDir stays empty and versionCode stays 0, and the copy
        // task then finds no source file and stops.
        this.sourceDir = sourceDir;
        // A label resource of 0 leaves appName null, which gives null_42.apk for version 42.
        apkFileName = appName + "_" + versionCode + ".apk";
        ThreadPools.executor.execute(new ApkCopyTask(this, sourceDir, versionCode));
    }

    public String getFileSuffix() {
        return "";
    }
}
