/*
 * Keeps pager items in display order with a lookup by name, so names must be non-empty and unique.
 * The adapter uses the fragment and id maps, both keyed by item name, to reuse pages and their
 * ids.
 */
package com.xl.basic.appcommon.commonui.pager;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PagerItemList<T extends PagerItem> {
    public List<T> items = new ArrayList<>();
    public HashMap<String, Fragment> fragments = new HashMap<>();

    public HashMap<String, T> itemsByName = new HashMap<String, T>();
    public HashMap<String, Long> itemIds = new HashMap<String, Long>();
    /**
     * Static, so every list draws ids from one counter; the adapter pre-increments it, which makes
     * 10001 the first id.
     */
    public static long nextItemId = 10000;

    public T getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public void addItem(T item) {
        String name = item.name;
        // Empty names and repeated names are dropped silently, so adding a second item with an
        // existing name leaves the list unchanged.
        if (TextUtils.isEmpty(name) || itemsByName.containsKey(name)) {
            return;
        }

        items.add(item);
        itemsByName.put(name, item);
    }
}
