/*
 * An immutable pair of two values of one type; it does not check that first comes before second.
 */
package com.xl.basic.coreutils.misc;

/**
 * A span from first to second, such as a played part of a video.
 */
public class Range<T> {

    public final T first;
    public final T second;

    public Range(T first, T second) {
        this.first = first;
        this.second = second;
    }

    public T getFirst() {
        return first;
    }

    public T getSecond() {
        return second;
    }
}
