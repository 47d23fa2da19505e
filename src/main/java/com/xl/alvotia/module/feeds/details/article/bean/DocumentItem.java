/*
 * Header list item with key 2000, whose collapsed flag is set through
 * ArticleRecommendAdapter.setCollapseDocument.
 */
package com.xl.alvotia.module.feeds.details.article.bean;

import com.xl.alvotia.module.feeds.details.base.IdentifiedItem;

public class DocumentItem extends IdentifiedItem {
    public boolean collapsed = false;

    public DocumentItem(Object originData) {
        super(2000, originData);
    }
}
