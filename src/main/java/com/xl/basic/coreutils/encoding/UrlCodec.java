/*
 * Adds only a shared DEFAULT instance; encoding is inherited unchanged.
 */
package com.xl.basic.coreutils.encoding;

/**
 * StringEncoder under the name the request signer uses.
 */
public class UrlCodec extends StringEncoder {

    public static final UrlCodec DEFAULT = new UrlCodec();
}
