package com.xl.alvotia.module.feeds.config;

import com.tordatec.common.business.config.base.JsonConfig;

import org.json.JSONObject;

public class FeedsConfig extends JsonConfig {


    public static FeedsConfig instance = new FeedsConfig();

    public boolean isEnabled() {
        // The config is always enabled.
        return true;
    }

    public boolean isCollapseArticleOn() {
        JSONObject collapseArticle = data == null ? null : data.optJSONObject("feeds_collapse_article");
        // Defaults to on: missing data, a missing object or a missing "on" key all give true.
        return collapseArticle == null ? true : collapseArticle.optBoolean("on", true);
    }

    /**
     * The collapsed article shows its first ad in the alternate unit; expanding it switches that ad
     * back to the primary unit (ArticleViewHolder.applyAdPlacement).
     */
    public boolean useAlternateAdUnit() {
        return isCollapseArticleOn();
    }
}
