/*
 * Key-value item that takes one id from the shared IdGenerator when it is constructed. The id
 * stays with the object, so DetailsAdapter.getItemId can report it as a stable id.
 */
package com.xl.alvotia.module.feeds.details.base;

import com.xl.basic.appcommon.commonui.baselistview.IdGenerator;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.basic.appcommon.commonui.baselistview.StableIdItem;

public class IdentifiedItem extends KeyValueHolder implements StableIdItem {
    public long itemId;

    public IdentifiedItem(int key, Object value) {
        super(key, value);
        this.itemId = IdGenerator.sharedGenerator.generateId();
    }

    @Override
    public long getItemId() {
        return itemId;
    }
}
