/*
 * ResultCallback with a raw type, so onResult takes an Object.
 */
package com.xl.basic.share;

public interface ShareReportCallback extends ResultCallback {
}
