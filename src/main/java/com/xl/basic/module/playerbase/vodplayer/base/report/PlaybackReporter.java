/*
 * Declares an empty reporting type with no methods.
 */
package com.xl.basic.module.playerbase.vodplayer.base.report;

public interface PlaybackReporter {
}
