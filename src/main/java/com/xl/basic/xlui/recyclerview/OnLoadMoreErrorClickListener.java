package com.xl.basic.xlui.recyclerview;

/**
 * Called when the load-error footer is tapped, after the footer has switched to loading.
 */
public interface OnLoadMoreErrorClickListener {
    void onLoadMoreErrorClick();
}
