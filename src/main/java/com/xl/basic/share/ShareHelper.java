/*
 * Builds and launches Android share intents for local files, file lists and text, and resolves the
 * cache folders that shared files are kept in. File lists funnel down: shareFilesToPackage sends a
 * single path to shareFileToPackage and several to shareUrisToPackage as file URIs, while one
 * package name is diverted to a background MediaUriResolver instead. Text is joined with its link
 * by appendText and sent by shareText. With a package name the intent is aimed at that package,
 * and an empty one leads to a chooser. An Activity context starts the intent for a result, and any
 * other context starts it in a new task.
 */
package com.xl.basic.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.android.AppUtils;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.fileprovider.XLBasicFileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ShareHelper {

    /**
     * Lowercase extensions, video first and then audio, filled once by the static block.
     * isMediaFile lowercases before the lookup, so only lowercase entries can match. The set is
     * public and mutable.
     */
    public static final HashSet<String> MEDIA_EXTENSIONS = new HashSet<String>();

    static {
        String[] exts = {"wmv", "asf", "asx", "rm", "rmvb", "mpg", "mpeg", "mpe", "3gp", "mov", "mp4",
                "m4v", "avi", "mkv", "flv", "f4v", "vob", "ts", "xv", "m3u8", "m3u", "webm"};
        MEDIA_EXTENSIONS.addAll(Arrays.asList(exts));

        exts = new String[]{"wav", "midi", "cda", "mp3", "mp3pro", "wma", "sacd", "vqf", "ra", "rmx",
                "voc", "au", "aif", "snd", "aac", "flac", "ape", "m4a", "m4b"};
        MEDIA_EXTENSIONS.addAll(Arrays.asList(exts));
    }

    /**
     * Passing an empty package name sends every branch below to a chooser instead of a fixed
     * target, because the special-package check fails for it.
     */
    public static boolean shareFilesToAll(Context context, List<String> shareFiles) {
        return shareFilesToPackage(context, "", "", shareFiles);
    }

    /**
     * Returns false for a list that CommonUtils.isEmpty rejects, or when no activity accepts the
     * multi-file intent. The asynchronous branch returns true before anything is sent, so true
     * means a share was started or scheduled, not that it succeeded.
     */
    public static boolean shareFilesToPackage(
            final Context context, final String pkgName, final String sharetext, final List<String> shareFiles) {
        if (CommonUtils.isEmpty(shareFiles)) {
            return false;
        }
        if (shareFiles.size() == 1) {
            return shareFileToPackage(context, pkgName, sharetext, shareFiles.get(0));
        }
        // For this package the paths go to MediaUriResolver on ThreadPools.executor and true is
        // returned at once. Any share happens later through the FileListCallback it was given.
        if ("com.lenovo.anyshare.gps".equals(pkgName)) {
            FileListCallback uriCallback = new FileListCallback(context, pkgName, sharetext);
            MediaUriResolver callback = new MediaUriResolver(shareFiles, context, sharetext, uriCallback);
            ThreadPools.executor.execute(callback);
            return true;
        }
        ArrayList<Uri> shareUris = new ArrayList<Uri>();
        Uri uri;
        for (String file : shareFiles) {
            // Blank entries are dropped. If every entry is blank, the list stays empty and is
            // still passed on.
            if (TextUtils.isEmpty(file)) {
                continue;
            }
            uri = Uri.fromFile(new File(file));
            if (uri != null) {
                shareUris.add(uri);
            }
        }
        return shareUrisToPackage(context, pkgName, shareUris, sharetext);
    }

    /**
     * Returns false only for an empty path and true otherwise, whether the asynchronous branch was
     * taken or an activity was found.
     */
    public static boolean shareFileToPackage(
            final Context context, final String pkgName, final String sharetext, String file) {
        if (TextUtils.isEmpty(file)) {
            return false;
        }
        if ("com.lenovo.anyshare.gps".equals(pkgName)) {
            // The single path is wrapped in a one-element list so the same resolver serves both
            // entry points, paired here with UriCallback rather than FileListCallback.
            List<String> files = Collections.singletonList(file);
            UriCallback uriCallback = new UriCallback(context, pkgName, sharetext);
            MediaUriResolver callback = new MediaUriResolver(files, context, sharetext, uriCallback);
            ThreadPools.executor.execute(callback);
            return true;
        }
        shareUriToPackage(context, Uri.fromFile(new File(file)), pkgName, sharetext);
        return true;
    }

    public static boolean shareUriToPackage(final Context context,
                                            Uri uri, final String pkgName, String sharetext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        String mime = context.getContentResolver().getType(uri);
        if (mime == null) {
            mime = "*/*";
        }
        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_TITLE, sharetext);

        // The Bluetooth package gets no EXTRA_TEXT, only the stream and the title.
        if (!"com.android.bluetooth".equals(pkgName)) {
            intent.putExtra(Intent.EXTRA_TEXT, sharetext);
        }
        // With a package, the intent goes straight to it. Without one, it is wrapped in a chooser
        // titled by sharetext, after the extras above are on the send intent.
        if (!TextUtils.isEmpty(pkgName)) {
            intent.setPackage(pkgName);
        } else {
            intent = Intent.createChooser(intent, sharetext);
        }
        // When no activity resolves, nothing is launched, yet the method still returns true.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // Activity contexts, except for the one package excluded here, launch for a result so
            // that the calling Activity receives onActivityResult.
            if (context instanceof Activity && !"com.facebook.lite".equals(pkgName)) {
                ((Activity) context).startActivityForResult(intent, 0x100);
            } else {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        return true;
    }


    public static boolean shareUrisToPackage(final Context context,
                                             final String pkgName, ArrayList<Uri> shareUris, String sharetext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
        intent.setType("*/*");

        if (!TextUtils.isEmpty(pkgName)) {
            intent.setPackage(pkgName);
        }

        // Only these three package names receive sharetext as EXTRA_TEXT. For any other target it
        // appears only as the chooser title.
        boolean isWhatApp = "whatsapp_group".equals(pkgName) || "whatsapp_status".equals(pkgName) || "com.whatsapp".equals(pkgName);
        if (isWhatApp) {
            intent.putExtra(Intent.EXTRA_TEXT, sharetext);
        }
        // setFlags replaces any flags set earlier with the read grant.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Resolution is tested on the inner intent before the chooser wraps it, so a
        // package-restricted intent with no matching app returns false.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            Intent intent1 = Intent.createChooser(intent, sharetext);

            if (context instanceof Activity && !"com.facebook.lite".equals(pkgName)) {
                ((Activity) context).startActivityForResult(intent1, 0x100);
            } else {
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
            return true;
        }
        return false;
    }

    /**
     * 所有分享的文件保存的文件夹
     */
    public static File getShareFilesDir() {
        // Resolves the ShareFiles subfolder without creating it.
        return getShareCacheDir("ShareFiles");
    }

    /**
     * Uses the external cache when external storage is mounted or not removable, otherwise the
     * internal cache. The named subfolder is only resolved here, not created.
     */
    public static File getShareCacheDir(String dirName) {
        final Context context = ApplicationContextHolder.getApplicationContext();
        File cacheDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = null;
        }
        // getExternalCacheDir can return null even when storage looked usable, so the internal
        // cache is the fallback in both cases.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        cacheDir = new File(cacheDir, dirName);
        return cacheDir;
    }

    public static boolean isMediaFile(String filePath) {
        // Lowercasing makes the lookup case-insensitive: an extension of MKV becomes mkv and
        // matches. An empty extension returns false.
        final String ext = CommonUtils.getExtension(filePath, false);
        return !TextUtils.isEmpty(ext) && MEDIA_EXTENSIONS.contains(ext.toLowerCase());
    }

    public interface ValueCallback2<T> {
        void onResult(T value);
    }

    /**
     * Returns null for an empty package name or for one that is not installed. The
     * NameNotFoundException is only printed.
     */
    public static Drawable getAppIcon(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }

        final PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shares appendText(shareText, shareLink) as plain text. Returns false when that text is empty
     * or no activity resolves, and true once an intent is started.
     */
    public static boolean shareText(Context context, String pkgName, String shareLink, String shareText) {
        // When this package is not installed, the percent-encoded link is opened on a web share
        // URL instead. True is returned whether or not anything could open it.
        if ("com.facebook.katana".equals(pkgName) && !AppUtils.isAppInstalled(context, pkgName)) {
            Uri uri = Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(shareLink));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
            return true;
        }

        final String sharetext = appendText(shareText, shareLink);
        String content = "shareText--pkgName=" + pkgName + "|shareText=" + sharetext;
        if (TextUtils.isEmpty(sharetext)) {
            return false;
        }
        boolean ret = false;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, sharetext);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(pkgName)) {
            intent.setPackage(pkgName);
        } else {
            // With no package, the chooser gets an empty title, unlike the file shares, which use
            // sharetext.
            intent = Intent.createChooser(intent, "");
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            if (context instanceof Activity && !"com.facebook.lite".equals(pkgName)) {
                ((Activity) context).startActivityForResult(intent, 0x100);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Sends one or two images plus the link to a single fixed package, with no chooser. imagePath
     * and shareLink are both required. biImagePath is added as a second stream only when that file
     * exists. Images are passed as XLBasicFileProvider URIs, which is why the read-grant flag is
     * set below.
     */
    public static boolean shareToWhatsApp(Context context, String shareLink, String imagePath, String biImagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        if (TextUtils.isEmpty(shareLink)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setPackage("com.whatsapp");

        Uri maniUri = XLBasicFileProvider.getFileUri(context,
                new File(imagePath));
        ArrayList<Uri> shareUris = new ArrayList<Uri>();
        shareUris.add(maniUri);

        if (!TextUtils.isEmpty(biImagePath)) {
            File biImageFile = new File(biImagePath);
            if (biImageFile.exists()) {
                shareUris.add(XLBasicFileProvider.getFileUri(context, biImageFile));
            }
        }

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
        intent.putExtra(Intent.EXTRA_TEXT, shareLink);
        intent.setType("*/*");

        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 0x100);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The empty package makes shareText open a chooser. An empty combined text still returns
     * false.
     */
    public static boolean shareTextToAll(final Context context,
                                         String shareLink, String shareText) {
        return shareText(context, "", shareLink, shareText);
    }

    /**
     * Joins text and link. It returns shareText alone when the link is empty or already contained
     * in it, and shareLink alone when shareText is empty. Example: ("hi", "L1") gives "hi", a
     * newline, then "L1"; ("see L1", "L1") gives "see L1"; ("", "L1") gives "L1". With an empty
     * shareText the result is shareLink, even when that is null.
     */
    public static String appendText(String shareText, String shareLink) {
        String sharetext = "";
        if (TextUtils.isEmpty(shareText)) {
            sharetext = shareLink;
        } else {
            if (TextUtils.isEmpty(shareLink)) {
                sharetext = shareText;
            } else {
                if (shareText != null && shareLink != null
                        && shareText.contains(shareLink)) {
                    sharetext = shareText;
                } else {
                    sharetext = shareText + "\n" + shareLink;
                }
            }
        }
        return sharetext;
    }

    /**
     * Unlike getShareFilesDir, this creates the share folder if it is missing before returning it.
     */
    public static File getShareDir() {
        File imageDir = getShareCacheDir("share");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        return imageDir;
    }

}
