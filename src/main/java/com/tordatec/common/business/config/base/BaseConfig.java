package com.tordatec.common.business.config.base;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.concurrent.ThreadPools;

/**
 * A config with a server url, a local copy in the app's files and a default copy in the assets.
 * loadOnStart reads the local copy (or the asset) off the main thread; a ConfigRequestTask fetches
 * the server copy. Both end in parseResult, and a server copy that parses is saved as the local
 * copy for the next start.
 */
public abstract class BaseConfig extends JsonConfig {

    private final String filePath;
    private final String url;
    private final String assetPath;

    public BaseConfig(String filePath, String url, String assetPath) {
        this.filePath = filePath;
        this.url = url;
        this.assetPath = assetPath;
    }

    public static String getFilePath(BaseConfig config) {
        return config.filePath;
    }

    public static String getUrl(BaseConfig config) {
        return config.url;
    }

    public static String getAssetPath(BaseConfig config) {
        return config.assetPath;
    }

    /** Parses a config text; true when it holds a valid config. */
    public abstract boolean parseResult(boolean isFromCache, String result);

    /** Reads the local copy, or the asset when there is none, on the shared pool. */
    public void loadOnStart() {
        ThreadPools.executor.execute(new ConfigLoadTask(this));
    }

    /** Drops the data, before a new server copy is fetched. */
    public void reset() {
        data = null;
    }

    public static void onLocalContentLoaded(BaseConfig config, String content) {
        config.parseResult(true, content);
    }

    /** A null result is a failed request. */
    public static void onRequestResult(BaseConfig config, String result) {
        if (config.parseResult(false, result) && !TextUtils.isEmpty(config.filePath)) {
            CommonUtils.writePrivateFile(config.filePath, result);
        }
    }
}
