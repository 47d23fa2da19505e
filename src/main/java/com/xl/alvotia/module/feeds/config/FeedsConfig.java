package com.xl.alvotia.module.feeds.config;

import com.tordatec.common.business.config.base.JsonConfig;

import org.json.JSONObject;

public class FeedsConfig extends JsonConfig {


    public static FeedsConfig instance = new FeedsConfig();

    @Override
    public boolean isEnabled() {
        // The config is always enabled.
        return true;
    }

    public boolean isCollapseArticleOn() {
        JSONObject collapseArticle = data == null ? null : data.optJSONObject("feeds_collapse_article");
        // Defaults to on: missing data, a missing object or a missing "on" key all give true.
        return collapseArticle == null ? true : collapseArticle.optBoolean("on", true);
    }
}
