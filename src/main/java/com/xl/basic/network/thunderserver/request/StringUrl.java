/*
 * A Url holding a fixed string that toString returns unchanged, so getUrl gives back exactly the
 * path passed in.
 */
package com.xl.basic.network.thunderserver.request;

/**
 * @Description 固定的字符串url
 */
public class StringUrl extends Url {

    public String url;

    public StringUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
