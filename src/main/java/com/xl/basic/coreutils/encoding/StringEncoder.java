/*
 * Forwards to URLEncoder, so spaces become "+" and an unknown charset name throws
 * UnsupportedEncodingException.
 */
package com.xl.basic.coreutils.encoding;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes text (application/x-www-form-urlencoded) in a given charset.
 */
public class StringEncoder {

    public static final StringEncoder INSTANCE = new StringEncoder();

    public String encode(String text, String charset) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, charset);
    }
}
