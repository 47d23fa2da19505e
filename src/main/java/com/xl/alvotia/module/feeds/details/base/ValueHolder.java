/*
 * Plain generic holder that pairs a string key and a label with a value of any type.
 */
package com.xl.alvotia.module.feeds.details.base;

public class ValueHolder<RES> {
    public String key;

    public RES value;

    public String label;
}
