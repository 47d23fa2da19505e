package com.xl.basic.coreutils.misc;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.renderscript.RenderScript;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alvotia.news.ad.bean.AdPositionDesc;
import com.alvotia.news.app.AppLauncher;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tordatec.common.xlresource.model.ResBlog;
import com.xl.basic.appcustom.AppCustomConfig;
import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.network.client.NetworkClient;
import com.xl.basic.report.analytics.AnalyticsEvent;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own static helpers: collections, files, hashes, screen metrics,
 * clipboard, packages, and the launch-source, settings and ad reports.
 */
public class CommonUtils {

    /** The RenderScript context shared by the blur transformations. */
    public static RenderScript renderScript;

    // ---------------------------------------------------------------- collections and closing

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // closed quietly
        }
    }

    // ---------------------------------------------------------------- threads and platform

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void checkNotMainThread(String message) {
        if (isMainThread()) {
            throw new IllegalStateException(message);
        }
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isInstantApp(Context context) {
        if (context == null || Build.VERSION.SDK_INT < 26) {
            return false;
        }
        return context.getPackageManager().isInstantApp();
    }

    /** True when the context is an activity that is finishing or destroyed. */
    public static boolean isActivityFinishing(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    // ---------------------------------------------------------------- screen

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The y offset of a centred toast: the status bar height, so it sits in the middle of the content. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Lays the content out under a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Centre-crops the source to the output size (times scale), fills the background colour under
     * it and draws a border of borderWidth pixels when borderWidth is above 0.
     */
    public static Bitmap centerCrop(Bitmap source, int outWidth, int outHeight, float scale, int borderWidth,
                           int borderColor, int backgroundColor) {
        if (source == null) {
            return null;
        }
        int width = Math.max(1, (int) (outWidth * scale));
        int height = Math.max(1, (int) (outHeight * scale));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(backgroundColor);
        float ratio = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(ratio, ratio);
        matrix.postTranslate((width - source.getWidth() * ratio) / 2f, (height - source.getHeight() * ratio) / 2f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, matrix, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            float half = borderWidth / 2f;
            canvas.drawRect(new RectF(half, half, width - half, height - half), border);
        }
        return result;
    }

    // ---------------------------------------------------------------- hashes and encoding

    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return hex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /** The MD5 of the file's content in hex, or "" when it can't be read. */
    public static String fileMd5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                digest.update(buffer, 0, count);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /** The hex digits of len bytes from offset: lower case for flags 1, upper case otherwise. */
    public static char[] toHex(byte[] input, int offset, int len, int flags) {
        char[] digits = (flags == 1 ? "0123456789abcdef" : "0123456789ABCDEF").toCharArray();
        char[] out = new char[len * 2];
        for (int i = 0; i < len; i++) {
            int value = input[offset + i] & 0xff;
            out[i * 2] = digits[value >> 4];
            out[i * 2 + 1] = digits[value & 0xf];
        }
        return out;
    }

    private static String hex(byte[] bytes) {
        return new String(toHex(bytes, 0, bytes.length, 1));
    }

    // ---------------------------------------------------------------- files

    /** Reads the whole file in the given charset; null when it is missing or can't be read. */
    public static String readFile(File file, String charset) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toString(charset);
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** Writes the text as UTF-8 to the path, creating its folders; true on success. */
    public static boolean writeFile(String path, String content) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Deletes the file or folder at the path; true when nothing is left there. */
    public static boolean deletePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Copies the source file to the target; true on success. */
    public static boolean copyFile(File source, File target) {
        if (source == null || target == null || !source.isFile()) {
            return false;
        }
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** The file name of a path: the text after the last '/'. */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        int index = path.lastIndexOf('/');
        return index >= 0 ? path.substring(index + 1) : path;
    }

    /**
     * The extension of a file name or url path, lower or upper case as given; with withDot it
     * keeps its leading dot (".gif"), otherwise not ("gif"). "" when there is none.
     */
    public static String getExtension(String path, boolean withDot) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = getFileName(path);
        int index = name.lastIndexOf('.');
        if (index < 0 || index == name.length() - 1) {
            return "";
        }
        return withDot ? name.substring(index) : name.substring(index + 1);
    }

    /** The absolute path of a file in the app's private files folder; absolute paths stay. */
    public static String getPrivateFilePath(String name) {
        if (name == null || name.startsWith("/")) {
            return name;
        }
        return new File(ApplicationContextHolder.getApplicationContext().getFilesDir(), name).getAbsolutePath();
    }

    /** Reads a file of the app's private files folder; null when there is none. */
    public static String readPrivateFile(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return readFile(new File(getPrivateFilePath(name)), "UTF-8");
    }

    /** Writes a file of the app's private files folder. */
    public static boolean writePrivateFile(String name, String content) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return writeFile(getPrivateFilePath(name), content);
    }

    // The info block of an APK is its zip comment, at the end of the end-of-central-directory
    // record (signature 0x06054b50, comment length at offset 20, comment from offset 22).

    private static long findEndOfCentralDirectory(RandomAccessFile raf) throws IOException {
        long length = raf.length();
        long min = Math.max(0, length - 22 - 0xFFFF);
        for (long pos = length - 22; pos >= min; pos--) {
            raf.seek(pos);
            if (raf.readInt() == 0x504b0506) {
                return pos;
            }
        }
        throw new IOException("not a zip file");
    }

    /** Reads the info block of an APK file (its zip comment) as UTF-8 text. */
    public static String readApkInfo(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            long eocd = findEndOfCentralDirectory(raf);
            raf.seek(eocd + 20);
            int commentLength = (raf.read() & 0xff) | ((raf.read() & 0xff) << 8);
            if (commentLength == 0) {
                return "";
            }
            byte[] comment = new byte[commentLength];
            raf.readFully(comment);
            return new String(comment, StandardCharsets.UTF_8);
        } finally {
            closeQuietly(raf);
        }
    }

    /** Removes the info block of an APK file. */
    public static void removeApkInfo(File file) throws IOException {
        writeApkInfo(file, "");
    }

    /** Writes the info block of an APK file, replacing any earlier one. */
    public static void writeApkInfo(File file, String content) throws IOException {
        byte[] comment = (content == null ? "" : content).getBytes(StandardCharsets.UTF_8);
        if (comment.length > 0xFFFF) {
            throw new IOException("info block too long");
        }
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            long eocd = findEndOfCentralDirectory(raf);
            raf.seek(eocd + 20);
            raf.write(comment.length & 0xff);
            raf.write((comment.length >> 8) & 0xff);
            raf.write(comment);
            raf.setLength(eocd + 22 + comment.length);
        } finally {
            closeQuietly(raf);
        }
    }

    // ---------------------------------------------------------------- volley

    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        return HttpHeaderParser.parseCharset(headers, defaultCharset);
    }

    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        return HttpHeaderParser.parseCacheHeaders(response);
    }

    public static NetworkClient.ErrorInfo toErrorInfo(VolleyError error) {
        int code = -1;
        if (error != null && error.networkResponse != null) {
            code = error.networkResponse.statusCode;
        }
        String message = error == null ? null : error.getMessage();
        if (TextUtils.isEmpty(message) && error != null) {
            message = error.getClass().getSimpleName();
        }
        return new NetworkClient.ErrorInfo(code, message);
    }

    // ---------------------------------------------------------------- misc

    /** The like-record key of a resource: "type/id". */
    public static String likeKey(String resType, String resId) {
        return resType + "/" + resId;
    }

    /** Fills the blog fields from a blog detail json; type and blogType stay as the constructors set them. */
    public static void parseBlog(ResBlog blog, JSONObject json) {
        if (blog == null || json == null) {
            return;
        }
        blog.id = json.optString("id", blog.id);
        blog.title = json.optString("title");
        blog.poster = json.optString("poster");
        blog.width = json.optInt("width");
        blog.height = json.optInt("height");
        blog.duration = json.optLong("duration");
        blog.origin = json.optString("origin");
        blog.url = json.optString("url");
        blog.playUrl = json.optString("play_url");
        blog.imageUrl = json.optString("image_url");
        blog.coverUrl = json.optString("cover_url");
        blog.refUrl = json.optString("ref_url");
        blog.cover = json.optString("cover");
        blog.content = json.optString("content");
        blog.pictureType = json.optInt("picture_type");
        blog.resExtra = json.optString("res_extra");
    }

    /** The query parameter, or the default when it is absent or empty. */
    public static String getQueryParameter(Uri uri, String key, String defaultValue) {
        if (uri == null || uri.isOpaque()) {
            return defaultValue;
        }
        String value = uri.getQueryParameter(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /** True for an http(s) link to the app-link host of the settings. */
    public static boolean isAppLink(Uri uri) {
        if (uri == null || TextUtils.isEmpty(AppCustomConfig.appLinkHost)) {
            return false;
        }
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && AppCustomConfig.appLinkHost.equalsIgnoreCase(uri.getHost());
    }

    /** Copies the text to the clipboard under the label. */
    public static void copyToClipboard(Context context, String text, String label) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text == null ? "" : text));
        }
    }

    /** Sends a broadcast with the action and extras inside the app's package. */
    public static void sendAppBroadcast(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }

    /**
     * Maps each package name to Boolean.TRUE when it is installed, Boolean.FALSE otherwise. The
     * flags go to PackageManager.getPackageInfo; a negative value means none were given (0).
     */
    public static Map<String, Object> checkInstalled(Context context, List<String> packageNames, int flags) {
        Map<String, Object> result = new HashMap<>();
        if (context == null || packageNames == null) {
            return result;
        }
        PackageManager pm = context.getPackageManager();
        for (String packageName : packageNames) {
            boolean installed;
            try {
                installed = pm.getPackageInfo(packageName, Math.max(flags, 0)) != null;
            } catch (Exception e) {
                installed = false;
            }
            result.put(packageName, installed);
        }
        return result;
    }

    /** The app's default preferences. */
    public static SharedPrefs getDefaultPrefs() {
        return SharedPrefs.getInstance(ApplicationContextHolder.getApplicationContext());
    }

    // ---------------------------------------------------------------- reports

    public static void reportEvent(AnalyticsEvent event) {
        AppLauncher.LifecycleHelper.reportEvent(event);
    }

    /** Reports how the app was started: 1 launcher, 2 link, 3 push, 5 push with poster, 6 app link. */
    public static void reportLaunch(int launchSource) {
        AnalyticsEvent event = FeedsHelper.createEvent("alvotia_launch", "app_launch");
        event.put("launch_from", launchSource);
        reportEvent(event);
    }

    public static void reportSettingClick(String clickId) {
        AnalyticsEvent event = FeedsHelper.createEvent("alvotia_setting", "setting_click");
        event.put("clickid", clickId);
        reportEvent(event);
    }

    /** Reports an ad SDK init: the channel ("011", "002"), whether it is on and the result. */
    public static void reportAdSdkInit(String channel, String status, String result) {
        AnalyticsEvent event = FeedsHelper.createEvent("alvotia_advert", "advert_sdk_init");
        event.put("channel", channel);
        event.put("status", status);
        event.put("result", result);
        reportEvent(event);
    }

    private static AnalyticsEvent adEvent(String action, AdPositionDesc desc) {
        AnalyticsEvent event = FeedsHelper.createEvent("alvotia_advert", action);
        if (desc != null) {
            event.put("channel", desc.getChannelId());
            event.put("ad_unit_id", desc.getAdUnitId());
            event.put("position_id", desc.getAdPositionId());
            event.put("style_id", desc.getAdStyleId());
        }
        return event;
    }

    public static void reportAdRequest(AdPositionDesc desc) {
        reportEvent(adEvent("advert_request", desc));
    }

    public static void reportAdLoaded(AdPositionDesc desc) {
        reportEvent(adEvent("advert_load_success", desc));
    }

    public static void reportAdShow(AdPositionDesc desc) {
        reportEvent(adEvent("advert_show", desc));
    }

    public static void reportAdClick(AdPositionDesc desc) {
        reportEvent(adEvent("advert_click", desc));
    }

    public static void reportAdLoadFail(AdPositionDesc desc, Integer errorCode, String errorMessage) {
        AnalyticsEvent event = adEvent("advert_load_fail", desc);
        event.put("errcode", errorCode == null ? -1 : errorCode);
        event.put("errmsg", errorMessage == null ? "" : errorMessage);
        reportEvent(event);
    }

    public static void reportAdError(AdPositionDesc desc, String errorMessage) {
        AnalyticsEvent event = adEvent("advert_error", desc);
        event.put("errmsg", errorMessage == null ? "" : errorMessage);
        reportEvent(event);
    }
}
