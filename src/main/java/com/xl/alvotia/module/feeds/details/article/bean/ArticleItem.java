/*
 * List row for article content that carries a stable id, so ArticleAdapter.getItemId can keep an
 * id tied to the row object rather than its position. Every new ArticleItem takes its id from one
 * shared static IdGenerator.
 */
package com.xl.alvotia.module.feeds.details.article.bean;

import com.xl.basic.appcommon.commonui.baselistview.IdGenerator;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.basic.appcommon.commonui.baselistview.StableIdItem;

public class ArticleItem extends KeyValueHolder implements StableIdItem{
    /**
     * Shared by all instances; rebuilding a document creates new items and therefore new ids.
     */
    public static IdGenerator idGenerator = new IdGenerator(20000L);

    /**
     * Set only on the final row built by ArticleDocument.fromJson2.
     */
    public boolean lastItem = false;
    public long itemId;

    public ArticleItem(int key, Object originData) {
        super(key, originData);
        this.itemId = idGenerator.generateId();
    }

    @Override
    public long getItemId() {
        return itemId;
    }
}
