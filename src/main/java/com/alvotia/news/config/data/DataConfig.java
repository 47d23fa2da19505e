/*
 * Holds the JavaScript white list as a raw JSONArray, replaced whole by the setter and read from
 * the public field.
 */
package com.alvotia.news.config.data;

import org.json.JSONArray;

/**
 * Data part of the app config. GlobalConfig fills the JS white list from the "js_white" array of
 * the fetched config.
 */
public class DataConfig {

    public JSONArray jsWhiteList;

    public void setJsWhiteList(JSONArray jsWhiteList) {
        this.jsWhiteList = jsWhiteList;
    }
}
