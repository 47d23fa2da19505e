/*
 * Holds the BasicPlayerController and a click listener as the gesture listener for
 * PlayerGestureView; both references are fixed at construction.
 */
package com.cyvolio.vodplayer.basic;

import android.view.View;

import com.cyvolio.vodplayer.basic.view.PlayerGestureView;

/**
 * 手势视图的监听器
 */
public class GestureListenerBinding implements PlayerGestureView.GestureListener {

    public final BasicPlayerController host;
    public final View.OnClickListener clickListener;

    public GestureListenerBinding(BasicPlayerController host, View.OnClickListener clickListener) {
        this.host = host;
        this.clickListener = clickListener;
    }

}
