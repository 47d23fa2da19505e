/*
 * Debounces player state changes on a Handler and forwards only the most recent pair to the
 * wrapped listener. Each change cancels any pending dispatch, stores the pair and reposts itself.
 * Leaving state 1 waits 100 ms when the new state is 16 and 500 ms for any other state; all other
 * transitions post with no delay.
 */
package com.xl.basic.module.playerbase.vodplayer.base.control;

import android.os.Handler;

public class DelayedStateDispatcher
        implements BasePlayerController.OnPlayerStateChangeListener, Runnable {

    public BasePlayerController.OnPlayerStateChangeListener listener;
    public int pendingState;
    public int pendingValue;
    public Handler handler;

    public DelayedStateDispatcher(Handler handler,
            BasePlayerController.OnPlayerStateChangeListener listener) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public final void onPlayerStateChanged(int currentState, int previousState) {
        long delay = 0L;

        // Example: a change from 1 to 16 is queued for 100 ms, and a change from 1 to 4 arriving
        // within that window replaces it and is delivered after 500 ms.
        if (previousState == 1) {
            if (currentState == 16) {
                delay = 100L;
            } else {
                delay = 500L;
            }
        }

        handler.removeCallbacks(this);
        pendingState = currentState;
        pendingValue = previousState;
        handler.postDelayed(this, delay);
    }

    @Override
    public void run() {
        handler.removeCallbacks(this);

        if (listener != null) {
            listener.onPlayerStateChanged(pendingState, pendingValue);
        }
    }
}
