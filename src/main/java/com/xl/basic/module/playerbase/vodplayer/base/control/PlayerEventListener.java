/*
 * Callbacks for generic player events, position progress, and messages carrying current and total
 * milliseconds.
 */
package com.xl.basic.module.playerbase.vodplayer.base.control;

public interface PlayerEventListener {

    void onEvent(int eventType, int param1, Object param2);

    void onProgress(int position);

    void onMessage(int currentMs, int totalMs, Object extra);
}
