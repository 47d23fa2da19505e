package com.xl.basic.appcommon.commonui.baselistview;

/**
 * Defines a generic item filter.
 */
public interface ItemFilter<T> {
    /**
     * Determines if the item should be accepted or denied.
     *
     * @param item the item to check
     * @return true if the item should be accepted, false otherwise
     */
    boolean accept(T item);
}
