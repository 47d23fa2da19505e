package com.xl.basic.appcommon.commonui.baselistview;

/**
 * A item that has a stable id.
 */

public interface StableIdItem {
    /**
     * The same item is expected to return the same id across list updates.
     */
    long getItemId();
}
