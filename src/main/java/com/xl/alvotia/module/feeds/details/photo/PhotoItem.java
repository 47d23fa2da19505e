/*
 * Pager entry pairing an integer key with a value of varying type.
 */
package com.xl.alvotia.module.feeds.details.photo;

import com.tordatec.common.xlresource.model.PhotoInfo;
import com.tordatec.common.xlresource.model.ResItem;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;

public class PhotoItem extends KeyValueHolder {

    public PhotoItem(int key, Object value) {
        super(key, value);
    }

    /**
     * A String value is the URL itself, a ResItem gives its cover URL and a PhotoInfo its url
     * field; anything else, null included, yields "".
     */
    public String getUrl() {
        if (value instanceof String) {
            return (String) value;
        } else if (value instanceof ResItem) {
            return getValue(ResItem.class).getCoverUrl();
        } else if (value instanceof PhotoInfo) {
            return getValue(PhotoInfo.class).url;
        }
        return "";
    }
}
