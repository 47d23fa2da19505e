/*
 * Empty marker interface with no members, implemented by BasePlayerController.
 */
package com.xl.basic.module.playerbase.vodplayer.base.control;

public interface PlayerMarker {
}
