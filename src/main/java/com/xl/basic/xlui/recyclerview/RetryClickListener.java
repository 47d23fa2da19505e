/*
 * Handles taps on the error footer: switches the adapter to the loading footer, refreshes the
 * list, then calls the error-click listener if one is set.
 */
package com.xl.basic.xlui.recyclerview;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final LoadMoreAdapter adapter;

    public RetryClickListener(LoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.loadState = -10000;
        adapter.notifyDataSetChanged();
        if (adapter.onLoadMoreErrorClickListener != null) {
            adapter.onLoadMoreErrorClickListener.onLoadMoreErrorClick();
        }
    }

}
