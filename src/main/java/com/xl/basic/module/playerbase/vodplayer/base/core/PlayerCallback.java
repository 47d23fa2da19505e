/*
 * Declares an empty callback type with no methods.
 */
package com.xl.basic.module.playerbase.vodplayer.base.core;

public interface PlayerCallback {
}
