/*
 * Turns an OkHttp outcome into the builder's callbacks. When resultCallback is set, a 200 body is
 * first streamed into cachePath, the download result is reported and a cache sweep is queued on
 * the thread pool. The body is then read as text and passed to handleResponse for
 * responseListener. A network failure goes to notifyListeners instead.
 */
package com.xl.basic.web.webview.core.httpclient;

import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

import okio.BufferedSource;

import com.xl.basic.coreutils.concurrent.ThreadPools;

public class OkHttpCallback implements Callback {

    public final OkHttpRequest request;

    public OkHttpCallback(OkHttpRequest request) {
        this.request = request;
    }

    /**
     * Reached when no response arrived; each listener that is set gets net code -1, sub code 0 and
     * a null body.
     */
    @Override
    public void onFailure(Call call, IOException exception) {
        // network failed
        request.notifyListeners(-1, 0, null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // Net code is 0 only for HTTP 200. A 404 gives net -1 with sub code 404, and other 2xx
        // codes also count as failures. resultNetCode also drops to -1 on file errors.
        int subCode = response.code();
        int netCode = subCode == HttpURLConnection.HTTP_OK ? 0 : -1;
        int resultNetCode = netCode;

        ResponseBody responseBody = response.body();
        if (request.resultCallback != null) {
            // The file is written only when a body exists, a path is given and the status is 200.
            // In any other case resultCallback still fires with the current codes.
            if (responseBody != null && !TextUtils.isEmpty(request.cachePath) && (subCode == HttpURLConnection.HTTP_OK)) {
                File file = new File(request.cachePath);
                File fileParent = file.getParentFile();

                // Creates missing parent folders so FileOutputStream can open the target.
                if (!fileParent.exists()) {
                    fileParent.mkdirs();
                }

                InputStream in = responseBody.source().inputStream();
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(request.cachePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    resultNetCode = -1;
                }

                // When the file cannot be opened nothing is written, and the callback reports a
                // failure.
                if (fos != null) {
                    byte[] buf = new byte[16 * 1024];
                    int len;
                    try {
                        // Copies in 16 KB chunks; a read error removes the partial file and is
                        // reported as a failure.
                        while ((len = in.read(buf)) > 0) {
                            fos.write(buf, 0, len);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        resultNetCode = -1;
                    }
                    try {
                        // The stream is closed even after a read error; a failed close is only
                        // printed and doesn't change the result.
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (resultNetCode != 0) {
                        file.delete();
                    }
                }

            }
            // resultCallback hears the result before the sweep is queued, and CacheCleaner may
            // skip the sweep if one ran within the last 30 seconds.
            request.resultCallback.onResult(resultNetCode, subCode, request.cachePath);
            Runnable cleanCacheTask = new CacheCleaner();
            ThreadPools.executor.execute(cleanCacheTask);
        }

        String result = "";
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            try {
                // Decodes as UTF-8 unless Content-Type names a valid charset. An invalid charset
                // is ignored, and a leading byte order mark overrides both.
                Charset charset = Util.UTF_8;
                MediaType contentType = responseBody.contentType();
                if(contentType != null) {
                    try {
                        if(contentType.charset() != null) {
                            charset = contentType.charset();
                        }
                    } catch (IllegalArgumentException e) {
                        // a user-specified charset is not valid
                    }
                }
                result = source.readString(Util.bomAwareCharset(source, charset));
            } finally {
                Util.closeQuietly(source);
            }

        }

        // Passes netCode, not resultNetCode, so a failed file write doesn't change what
        // responseListener receives.
        request.handleResponse(netCode, subCode, result);
    }

}
