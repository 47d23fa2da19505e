/*
 * Empty interface that MusicPlayerController implements; it declares no methods.
 */
package com.cyvolio.vodplayer.basic;

public interface ViewContract {
}
