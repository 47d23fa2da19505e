/*
 * Holds one query parameter for signing. compareTo orders pairs by name and then by value, which
 * is the order RequestSigner.sign sorts them into; equals and hashCode use the same two fields,
 * and a null name or value makes these methods throw.
 */
package com.xl.basic.network.thunderserver.signature;

/**
 * Name value pair for url signature params
 */
public class NameValuePair implements Comparable {

    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public int compareTo(Object o) {
        NameValuePair that = (NameValuePair) o;
        // Example: (a, 2) sorts before (b, 1), and (a, 1) sorts before (a, 2).
        int f = name.compareTo(that.name);
        if (f == 0) {
            return value.compareTo(that.value);
        }
        return f;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof NameValuePair)) {
            return false;
        }
        NameValuePair that = (NameValuePair) o;
        return that.name.equals(name) && that.value.equals(value);
    }

    @Override
    public int hashCode() {
        return name.hashCode() + value.hashCode();
    }
}
