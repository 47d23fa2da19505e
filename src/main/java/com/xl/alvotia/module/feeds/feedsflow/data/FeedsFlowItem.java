/*
 * A list entry whose key is the RecyclerView view type and whose value holds the content;
 * getResource reads that value as a ResItem.
 */
package com.xl.alvotia.module.feeds.feedsflow.data;

import com.tordatec.common.xlresource.model.ResItem;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;

public class FeedsFlowItem extends KeyValueHolder {

    public boolean visible = false;

    public FeedsFlowItem(int viewType, Object value) {
        super(viewType, value);
    }

    public ResItem getResource() {
        return getValue(ResItem.class);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
