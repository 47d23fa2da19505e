/*
 * Holds application configuration on top of GlobalConfig, exposing a data config and the shared
 * feeds config through one lazily created singleton.
 */
package com.alvotia.news.config;

import com.alvotia.news.config.data.DataConfig;
import com.tordatec.common.business.config.GlobalConfig;
import com.xl.alvotia.module.feeds.config.FeedsConfig;

public class AppConfig extends GlobalConfig {

    public DataConfig dataConfig = new DataConfig();

    public FeedsConfig feedsConfig = FeedsConfig.instance;

    public AppConfig() {
    }

    public static AppConfig getInstance() {
        return SingletonHolder.instance;
    }

    public AppConfig(ConfigToken token) {
        super();
    }

    /**
     * 静态内部类持有的单例
     */
    static class SingletonHolder {
        /**
         * Built on first access to getInstance; the token argument is passed as null and ignored.
         */
        public static final AppConfig instance = new AppConfig(null);
    }
}
