/*
 * Keeps the buffering overlay's root view and its loading text, looked up once from the already
 * inflated view passed in.
 */
package com.cyvolio.vodplayer.basic.view;

import android.view.View;
import android.widget.TextView;

import com.cyvolio.vodplayer.R;

/** 缓冲中遮层 View 封装 */
public class LoadingViewHolder {
    public View view;
    public TextView loadingText;

    public LoadingViewHolder(View inflated) {
        view = inflated;
        loadingText = view.findViewById(R.id.tv_loading_text);
    }

}
