/*
 * Describes one pager page: a lookup name, a tab title, a free tag, and an id left at -1 until one
 * is assigned.
 */
package com.xl.basic.appcommon.commonui.pager;

public class PagerItem {
    public long itemId = -1;

    public String name;

    public CharSequence title;

    public Object tag;

    public PagerItem(String name, CharSequence title) {
        this.name = name;
        this.title = title;
    }

    @SuppressWarnings("unchecked")
    public <T> T getTagAs(Class<T> cls){
        try{
            // A tag of another type makes cast throw, and null is returned instead; a null tag
            // also gives null.
            return cls.cast(tag);
        }catch (Exception e){
            return null;
        }
    }
}
