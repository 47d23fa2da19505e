/*
 * Downloads one URL into a target file with OkHttp and resumes a partial file through an HTTP
 * Range request. start() computes the resume offset and enqueues the call. ResponseHandler gets
 * the response on an OkHttp thread, writes the body through writeBody and ProgressReporter, then
 * calls notifyResult. Progress and the result are posted to the task's handler, where
 * ProgressUpdater and CallbackDispatcher call the Listener. The fields are shared without
 * synchronization between the network thread and that handler.
 */
package com.xl.basic.network.downloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.xl.basic.network.volley.NetworkClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class DownloadTask {
    private static final int READ_CHUNK_SIZE = 16384;
    public static OkHttpClient httpClient;

    public String url;
    public boolean paused;
    public long downloadedBytes;
    /**
     * Content-Length of the response, plus resumeOffset for a 206 reply, so it gives the full file
     * size.
     */
    public long totalBytes;
    public long resumeOffset;
    public String fileName;
    public File targetFile;
    public Listener listener;
    public Runnable progressRunnable;
    public Call call;
    public final String tag;
    /**
     * Set after a successful write and rename; stays null when no name was found or the rename
     * failed.
     */
    public File finalFile;
    public boolean progressEnabled = true;
    public boolean immediateReport = true;
    public Handler handler;
    public SpeedTracker speedTracker = new SpeedTracker();

    public boolean isPaused() {
        return this.paused;
    }

    public DownloadTask(String tag, String url, File targetFile, Handler handler, CallbackDispatcher dispatcher) {
        this.tag = tag;
        this.url = url;
        this.targetFile = targetFile;
        this.finalFile = null;
        // A null handler falls back to the main looper, so callbacks run on the main thread by
        // default.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        this.handler = handler;
    }

    public static String getFileNameFromUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return "";
        } else {
            try {
                Uri uri = Uri.parse(url);
                String fileName = uri.getLastPathSegment();
                return TextUtils.isEmpty(fileName) ? "" : (fileName.contains("/") ? "" : fileName);
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Built once from the shared client's settings with a 10-second connect and a 5-second read
     * timeout. It is synchronized so that concurrent first calls create only one client.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = NetworkClient.getClient().newBuilder();
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(5L, TimeUnit.SECONDS);
            httpClient = builder.build();
        }

        return httpClient;
    }

    /**
     * Resets all counters, so each call sends a fresh request based on the partial file's current
     * length.
     */
    public void start() {
        this.paused = false;
        String url = this.url;
        long startPos = 0L;
        this.downloadedBytes = 0L;
        this.totalBytes = 0L;
        this.resumeOffset = 0L;
        this.immediateReport = true;
        String TAG = this.tag;
        String message = "Start downloadFile: url = " + url + " |name = " + this.targetFile.getName();
        // Resume from the last 4 KB boundary of a partial file
        if (this.targetFile != null && this.targetFile.exists()) {
            long existingSize = this.targetFile.length();
            if (existingSize > 4096L) {
                // Rounds down to a multiple of 4096, so an existing 10000-byte file resumes at
                // 8192 and its last partial block is fetched again. A file of 4096 bytes or less
                // restarts at 0.
                startPos = existingSize / 4096L * 4096L;
            }
        }

        // Seeds the speed window at the resume point, so bytes already on disk don't count toward
        // the measured speed.
        this.speedTracker.currentBytes = startPos;
        this.speedTracker.lastSampleBytes = startPos;
        this.speedTracker.sampleStartTime = SystemClock.elapsedRealtime();
        Request.Builder builder = null;

        try {
            builder = new Request.Builder();
            builder.url(url);
            builder.method("GET", (RequestBody) null);
            if (startPos > 0L) {
                try {
                    this.resumeOffset = startPos;
                    // Asks for the rest of the file. A 206 reply continues at startPos, while a
                    // 200 reply makes ResponseHandler rewrite from 0.
                    builder.addHeader("Range", "bytes=" + startPos + "-");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            builder = null;
        }

        if (builder != null) {
            TAG = this.tag;
            message = "onDownloaded downloadFile: startPos = " + startPos;
            this.call = getHttpClient().newCall(builder.build());
            Call pendingCall = this.call;
            ResponseHandler responseHandler = new ResponseHandler(this, url);
            pendingCall.enqueue(responseHandler);
        } else {
            this.notifyResult(false, true, "Cannot create OKHttp builder");
        }
    }

    public final void notifyResult(boolean success, boolean hasError, String errorMessage) {
        String tag = this.tag;
        String msg = "End downloadFile: url = " + this.url + " |success = " + success + " |errorMsg = " + errorMessage;
        // Drops a queued progress post, so no progress update follows the result.
        if (this.progressRunnable != null) {
            this.handler.removeCallbacks(this.progressRunnable);
        }

        this.handler.post(new CallbackDispatcher(this, success, hasError, errorMessage));
    }

    /**
     * Does nothing when progress is off, no listener is set, or the task is paused. The first
     * update is posted at once. After bytes arrive, later ones wait 1000 ms.
     */
    public static void scheduleProgressUpdate(DownloadTask task) {
        if (task.progressEnabled && task.listener != null && !task.isPaused()) {
            long delay = task.immediateReport ? 0L : 1000L;
            if (task.downloadedBytes > 0L) {
                task.immediateReport = false;
            }

            if (task.progressRunnable == null) {
                task.progressRunnable = new ProgressUpdater(task);
            }

            task.handler.postDelayed(task.progressRunnable, delay);
        }
    }

    /**
     * Writes the body into file from startPos. It returns true only if the stream was read to its
     * end; an open failure or an IOException returns false. The rwd mode writes each write's
     * content synchronously to storage.
     */
    public final boolean writeBody(ResponseBody body, File file, long startPos, ProgressCallback callback) {
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }

        InputStream inputStream = body.source().inputStream();
        RandomAccessFile output = null;

        try {
            output = new RandomAccessFile(file, "rwd");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (output == null) {
            return false;
        } else {
            byte[] buffer = new byte[READ_CHUNK_SIZE];
            long writtenBytes = 0L;
            long lastUpdateTime = SystemClock.elapsedRealtime();
            boolean completed = false;
            try {
                if (startPos > 0L) {
                    // Keeps the bytes already downloaded below startPos.
                    output.seek(startPos);
                }

                while(true)
                {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        ((ProgressReporter) callback).reportProgress(writtenBytes);
                        completed = true;
                        break;
                    }

                    output.write(buffer, 0, read);
                    // Counts only this response's bytes; ProgressReporter adds resumeOffset to
                    // make them absolute.
                    writtenBytes += (long)read;
                    // Report progress at most every 500 ms
                    if ((SystemClock.elapsedRealtime() - lastUpdateTime) > 500L) {
                        lastUpdateTime = SystemClock.elapsedRealtime();
                        ((ProgressReporter) callback).reportProgress(writtenBytes);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return completed;
        }
    }

    public interface Listener {
        void onSuccess(DownloadTask task);
        void onError(DownloadTask task, String message);
        void onProgress(DownloadTask task, long downloadBytes, long totalBytes);
        void onFailure(DownloadTask task);
    }

    interface ProgressCallback {}

}
