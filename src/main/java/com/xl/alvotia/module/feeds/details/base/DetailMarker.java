/*
 * Declares an empty marker interface with no methods.
 */
package com.xl.alvotia.module.feeds.details.base;

public interface DetailMarker {
}
