/*
 * Handles the OkHttp response for a DownloadTask on the network thread. It computes the total
 * size, writes the body from the resume offset or from scratch, and renames the finished partial
 * file to its output name. It always ends by calling notifyResult, and a transport failure is
 * reported as an error with the IOException message.
 */
package com.xl.basic.network.downloader;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;


import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseHandler implements Callback {
    public final DownloadTask task;
    public final String url;

    public ResponseHandler(DownloadTask downloadTask, String url) {
        this.task = downloadTask;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String TAG = this.task.tag;
        String message = "onFailure downloadFile: url = " + this.url;
        this.task.notifyResult(false, true, "IOException - " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        int statusCode = response.code();
        String TAG = this.task.tag;
        String message = "onResponse downloadFile: url = " + this.url + " |statusCode = " + statusCode;
        boolean success = false;
        boolean hasError = false;

        DownloadTask.scheduleProgressUpdate(this.task);
        ResponseBody body = response.body();
        // Only a 200 or 206 reply with a body and a target file is written; any other status is
        // reported with hasError=true.
        if (body != null && this.task.targetFile != null && (statusCode == 200 || statusCode == 206)) {
            long startPos = this.task.resumeOffset;

            String contentLengthText = response.headers().get("Content-Length");
            if (contentLengthText == null) {
                contentLengthText = "";
            }
            if (!TextUtils.isEmpty(contentLengthText)) {
                try {
                    this.task.totalBytes = Long.valueOf(contentLengthText);
                } catch (Throwable ignored) {
                }
            }

            // A 206 Content-Length covers only the remaining range, so resuming at 8192 with
            // Content-Length 1808 gives totalBytes 10000. A 200 reply means the server ignored the
            // Range, so the partial file is deleted and writing starts at 0.
            if (statusCode == 206) {
                this.task.totalBytes += this.task.resumeOffset;
            } else {
                this.task.resumeOffset = 0L;
                if (this.task.targetFile.exists()) {
                    this.task.targetFile.delete();
                }

                startPos = 0L;
            }

            this.task.downloadedBytes = 0L;
            success = this.task.writeBody(body, this.task.targetFile, startPos, new ProgressReporter(this));
            // The written file is renamed to fileName, or to the URL's last segment when fileName
            // is empty. With no name at all, finalFile stays null and the data remains in
            // targetFile.
            if (success) {

                File targetFile = this.task.targetFile;
                String fileName = this.task.fileName;

                File finalFile = null;
                if (TextUtils.isEmpty(fileName)) {
                    fileName = DownloadTask.getFileNameFromUrl(this.task.url);
                }

                if (!TextUtils.isEmpty(fileName)) {
                    File outputFile = new File(targetFile.getParentFile(), fileName);

                    // Pick a free name by appending "-1", "-2", ... before the extension
                    if (outputFile.exists()) {
                        String rawName = CommonUtils.getFileName(outputFile.getPath());
                        String suffix = "";
                        int dotIndex = rawName.lastIndexOf(46);
                        if (dotIndex != -1) {
                            suffix = rawName.substring(dotIndex);
                            rawName = rawName.substring(0, dotIndex);
                        }

                        // Tries name-1 up to name-999: if app.apk exists, app-1.apk is used unless
                        // it exists too. When all are taken, outputFile still exists and the
                        // rename is skipped.
                        for (int i = 1; i < 1000; ++i) {
                            String candidateName = rawName + "-" + i + suffix;

                            File candidate = new File(outputFile.getParentFile(), candidateName);

                            if (!candidate.exists()) {
                                outputFile = candidate;
                                break;
                            }
                        }
                    }

                    if (outputFile.exists() || !targetFile.renameTo(outputFile)) {
                        outputFile = null;
                    }

                    finalFile = outputFile;
                }

                if (finalFile != null) {
                    this.task.finalFile = finalFile;
                }
            }
        } else {
            // A 416 reply means the requested range can't be served. The partial file is deleted,
            // so the next attempt, which TaskListener triggers through onError, starts from 0.
            if (statusCode == 416 && this.task.targetFile != null) {
                this.task.targetFile.delete();
            }

            hasError = true;
        }

        // On success CallbackDispatcher ignores this message. With success=false and
        // hasError=false, which is a failed write, the result reaches onFailure.
        this.task.notifyResult(success, hasError, "HTTPStatusCode - " + statusCode);
    }

}
