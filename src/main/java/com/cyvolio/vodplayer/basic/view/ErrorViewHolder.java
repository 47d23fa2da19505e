/*
 * Wraps the ViewStub of the player's error overlay. The constructor registers this holder as the
 * stub's inflate listener, and onInflate then finds the text and retry views, so both fields stay
 * null until the stub has been inflated.
 */
package com.cyvolio.vodplayer.basic.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.cyvolio.vodplayer.R;

/** 播放器错误遮层 View 封装 */
public class ErrorViewHolder implements ViewStub.OnInflateListener {

    public ViewStub stub;
    public TextView textView;
    public TextView retryView;

    public View.OnClickListener retryListener;
    
    public ErrorViewHolder(ViewStub stub) {
        this.stub = stub;
        this.stub.setOnInflateListener(this);
    }
    
    @Override
    public void onInflate(ViewStub stub, View inflated) {
        textView = inflated.findViewById(R.id.tv_text);
        retryView = inflated.findViewById(R.id.tv_retry);
        retryView.setOnClickListener(new ForwardingClickListener(this));
    }
    
}
