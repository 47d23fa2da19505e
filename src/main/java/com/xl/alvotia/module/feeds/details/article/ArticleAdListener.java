/*
 * AdCallback implementation that only holds the ArticleRecommendAdapter whose ad holder it is
 * registered on; it adds no callback behavior of its own.
 */
package com.xl.alvotia.module.feeds.details.article;

import com.alvotia.news.ad.viewholder.AdCallback;

public class ArticleAdListener implements AdCallback {
    public final ArticleRecommendAdapter adapter;

    public ArticleAdListener(ArticleRecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
