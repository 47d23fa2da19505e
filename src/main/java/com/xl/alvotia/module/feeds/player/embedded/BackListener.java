/*
 * Progress observer bound to one holder that defines no methods of its own; startPlayer registers
 * one on each new controller.
 */
package com.xl.alvotia.module.feeds.player.embedded;

import com.cyvolio.vodplayer.basic.ProgressObserver;

public class BackListener implements ProgressObserver {
    public final EmbeddedPlayerHolder holder;

    public BackListener(EmbeddedPlayerHolder holder) {
        this.holder = holder;
    }
}
