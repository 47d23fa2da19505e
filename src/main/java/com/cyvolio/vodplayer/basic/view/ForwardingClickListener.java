/*
 * Click listener that passes each click, with its view, to the error view holder's retryListener,
 * and does nothing while that listener is null.
 */
package com.cyvolio.vodplayer.basic.view;

import android.view.View;

/**
 * Forwarding click event to {@link #target}
 */
public class ForwardingClickListener implements View.OnClickListener {

    public final ErrorViewHolder target;

    public ForwardingClickListener(ErrorViewHolder errorViewHolder) {
        this.target = errorViewHolder;
    }

    @Override
    public void onClick(View v) {
        if (target.retryListener != null) {
            target.retryListener.onClick(v);
        }
    }
}
