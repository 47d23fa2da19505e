/*
 * Holds the single int id naming the file_paths XML resource.
 */
package com.xl.basic.xlui;

public final class R$xml {
    public static final int file_paths = 2131820544;
}
