/*
 * Entry point and shared base for HTTP requests made for the web view. A caller gets a builder
 * from get() or a subclass, fills in url, headers, body, timeout and listeners, then calls
 * execute() directly or through HttpRequests.execute on the thread pool. Subclasses send the
 * request and route bodiless failures through notifyListeners and text bodies through
 * handleResponse, which can decrypt before forwarding. HttpCache owns the download folder and its
 * expiry sweep, sharing lastCleanTime with CacheCleaner.
 */
package com.xl.basic.web.webview.core.httpclient;

import android.os.Environment;
import android.text.TextUtils;

import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.network.thunderserver.crypto.DefaultAesCipher;
import com.xl.basic.web.webview.core.ForwardCallback;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class HttpRequests {

    /**
     * create a GET RequestBuilder
     *
     * @param url http地址
     * @return RequestBuilder
     */
    public static RequestBuilder get(String url) {
        final RequestBuilder build = new OkHttpRequest(url);
        build.method = "GET";
        return build;
    }

    /**
     * Hands the builder to ThreadPools.executor so that building and enqueuing the request happen
     * off the calling thread.
     */
    public void execute(RequestBuilder builder) {
        Runnable callbackRunnable = new CallbackRunnable(this, builder);
        ThreadPools.executor.execute(callbackRunnable);
    }

    abstract public static class RequestBuilder {
        public String url;
        public HashMap<String, String> headers = new HashMap<>();
        /**
         * Milliseconds; OkHttpRequest uses it for both connect and read timeouts, and
         * VolleyRequest uses it as the retry policy timeout, replacing 0 or less with 2500.
         */
        public int timeout = 30 * 1000; // 默认超时时间为30s;
        public String method;
        public String body;
        public String cachePath;
        public ResponseListener responseListener; // should be forward result to webview frontend
        public ResultCallback resultCallback; // 文件下载结果回调
        /**
         * A value of 1 makes handleResponse treat the body as a JSON envelope with an encrypted
         * data field; any other value forwards the body unchanged.
         */
        public int encryptType = 0;

        /**
         * A pair whose key or value is null or empty is dropped silently, and a repeated key
         * replaces the earlier value.
         */
        public RequestBuilder header(String key, String value) {
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                headers.put(key, value);
            }
            return this;
        }

        /**
         * start request and execute the task
         */
        public abstract void execute();

        /**
         * 通知监听器请求结果
         */
        public void notifyListeners(int code, int subCode, String body) {
            // Used for outcomes with no body to decode: each listener that is set is called,
            // resultCallback gets cachePath in place of a body, and nothing is decrypted.
            if (responseListener != null) {
                ((ForwardCallback) responseListener).onResult(code, subCode, body);
            }
            if (resultCallback != null) {
                resultCallback.onResult(code, subCode, cachePath);
            }
        }

        @Override
        public String toString() {
            return "RequestBuilder{" +
                    "mUrl='" + url + '\'' +
                    ", mMethod='" + method + '\'' +
                    ", mDataEncryptType='" + encryptType + '\'' +
                    ", mHeaders=" + headers +
                    ", mTimeout=" + timeout +
                    ", mBodyContent='" + body + '\'' +
                    '}';
        }

        /**
         * Only responseListener is called here. With encryptType 1, a JSON body whose ret is 0 has
         * its data field decrypted and forwarded; a ret other than 0, a missing ret (read as -1)
         * or an empty body forwards the raw text.
         */
        public void handleResponse(int net, int code, String data) {
            if (responseListener == null) {
                return;
            }
            if (encryptType == 1) {
                String decodeData = data;
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject json = new JSONObject(data);
                        int ret = json.optInt("ret", -1);
                        if (ret == 0) {
                            String originData = json.optString("data");
                            decodeData = DefaultAesCipher.INSTANCE.decrypt(originData);
                        }
                    }
                } catch (Exception e) {
                    // Invalid JSON or a failed decryption replaces the result with net code -1,
                    // sub code 999 and a null body, then returns before the normal forward.
                    StringBuilder builder = new StringBuilder("Decrypt Exception");
                    builder.append(e.getLocalizedMessage());
                    // decrypt failed, data is invalid.
                    ((ForwardCallback)responseListener).onResult(-1, 999, null);
                    return;
                }
                ((ForwardCallback)responseListener).onResult(net, code, decodeData);
            } else {
                ((ForwardCallback)responseListener).onResult(net, code, data);
            }
        }
    }

    public interface ResponseListener {
        void onResult(int code, int subCode, String content);
    }

    public interface ResultCallback {
        void onResult(int code, int subCode, String cachePath);
    }

    public static class HttpCache {
        public static long lastCleanTime = 0L;
        static final long KEEP_TIME = 300000L; //缓存文件保留5分钟

        /**
         * Prefers the external cache when external storage is mounted or built in, and falls back
         * to the internal cache when that is null. Returns the JsHttp subfolder without creating
         * it.
         */
        public static File getCacheDir() {
            File cacheFile = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                cacheFile = ApplicationContextHolder.getApplicationContext().getExternalCacheDir();
            }
            if (null == cacheFile) {
                cacheFile = ApplicationContextHolder.getApplicationContext().getCacheDir();
            }
            cacheFile = new File(cacheFile, "JsHttp");
            return cacheFile;
        }

        /**
         * Synchronized on the class so overlapping sweeps don't work on the same files. Only plain
         * files older than KEEP_TIME by wall clock are deleted: a file written 6 minutes ago is
         * 360000 ms old, which is above 300000, so it is removed. Subfolders are kept, and a
         * missing or empty folder does nothing.
         */
        public synchronized static void clearExpired() {
            File cacheDir = getCacheDir();
            if (cacheDir.exists()) {
                File[] files = cacheDir.listFiles();
                if (files != null && files.length > 0) {
                    long currentTime = System.currentTimeMillis();
                    for (File f : files) {
                        if (f.isFile() && (currentTime - f.lastModified() > KEEP_TIME)) {
                            f.delete();
                        }
                    }
                }
            }
        }
    }
}
