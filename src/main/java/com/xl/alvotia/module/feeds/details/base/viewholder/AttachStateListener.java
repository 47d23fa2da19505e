/*
 * Ties a like/share holder's view binding to window attachment. On attach it rebinds the views and
 * reinstalls the holder's listeners, and on detach it unbinds them, so binding is redone each time
 * the view comes back.
 */
package com.xl.alvotia.module.feeds.details.base.viewholder;

import android.view.View;

public class AttachStateListener implements View.OnAttachStateChangeListener {
    public final BaseLikeShareHolder holder;

    public AttachStateListener(BaseLikeShareHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        holder.bindViews(v);
        holder.addListeners();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        holder.unbindViews();
    }
}
