/*
 * Orders keys by String.compareTo. Both arguments are cast to String, so a key of any other type
 * throws ClassCastException.
 */
package com.xl.basic.web.webview.core;

import java.util.Comparator;

public class StringComparator implements Comparator {
    public StringComparator(Placeholder placeholder) {
    }

    @Override
    public int compare(Object a, Object b) {
        return ((String) a).compareTo((String) b);
    }
}
