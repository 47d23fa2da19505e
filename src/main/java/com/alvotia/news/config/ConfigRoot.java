/*
 * Static entry point whose single instance captures the AppConfig singleton at class load.
 */
package com.alvotia.news.config;

public class ConfigRoot {
    public static ConfigRoot init = new ConfigRoot();

    public AppConfig appConfig = AppConfig.getInstance();

    public void onInit() {
    }
}
