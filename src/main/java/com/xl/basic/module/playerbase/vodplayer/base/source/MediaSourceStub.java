/*
 * Declares an empty class with no fields or methods.
 */
package com.xl.basic.module.playerbase.vodplayer.base.source;

public class MediaSourceStub {
}
