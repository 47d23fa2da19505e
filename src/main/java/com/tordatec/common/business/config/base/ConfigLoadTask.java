/*
 * Loads a config's stored JSON text and hands it to BaseConfig.onLocalContentLoaded. When the
 * config has an asset path, a file on disk is tried first and the bundled asset is the fallback.
 * Otherwise only the private file is read. content stays null when no source opens or reading
 * fails, and that null is still delivered.
 */
package com.tordatec.common.business.config.base;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.application.ApplicationContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConfigLoadTask implements Runnable {

    public final BaseConfig config;

    public ConfigLoadTask(BaseConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        String content = null;
        if (!TextUtils.isEmpty(BaseConfig.getAssetPath(this.config))) {
            String filePath = BaseConfig.getFilePath(this.config);
            String assetPath = BaseConfig.getAssetPath(this.config);

            // Guards the disk read below, so run() belongs on a worker thread.
            CommonUtils.checkNotMainThread("You should not parse json or read file on main thread");
            InputStream inputStream = null;
            try {
                // Handle file path
                String filePathLink = filePath;
                if (!filePathLink.startsWith("file://") && !filePathLink.startsWith("/")) {
                    filePathLink = CommonUtils.getPrivateFilePath(filePath);
                }
                File file = new File(filePathLink);
                // A missing file leaves inputStream null, which lets the finally block fall back
                // to the asset.
                if (file.exists())
                    inputStream = new FileInputStream(file);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Handle Asset path
                if (inputStream == null && !TextUtils.isEmpty(assetPath)) {
                    try {
                        inputStream = ApplicationContextHolder.getGlobalContext().getAssets().open(assetPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (inputStream != null) {
                StringBuilder builder = new StringBuilder();
                InputStreamReader reader = null;
                try {
                    // No charset is given, so the platform default decodes the bytes.
                    reader = new InputStreamReader(inputStream);
                    char[] buf = new char[1024];
                    int count = 0;
                    // read returns -1 at end of stream, which ends the loop.
                    while ((count = reader.read(buf, 0, buf.length)) > 0) {
                        builder.append(buf, 0, count);
                    }
                    content = builder.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Closed on its own as well, which covers the case where the reader was
                        // never created.
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Without an asset path there is no fallback: content is whatever CommonUtils.readPrivateFile returns for the
            // file path.
            content = CommonUtils.readPrivateFile(BaseConfig.getFilePath(this.config));
        }

        // Reached on every path, so onLocalContentLoaded must accept null content.
        BaseConfig.onLocalContentLoaded(this.config, content);
    }
}
