/*
 * Pairs an int key with an untyped value; getValue returns the value cast to the requested class,
 * or null when it is not of that type.
 */
package com.xl.basic.appcommon.commonui.baselistview;

public class KeyValueHolder {
    public int key;
    public Object value;

    public KeyValueHolder(int key, Object value) {
        this.key = key;
        this.value = value;
    }

    public <T> T getValue(Class<T> cls) {
        try {
            return cls.cast(value);
        } catch (Exception e) {
            return null;
        }
    }
}
