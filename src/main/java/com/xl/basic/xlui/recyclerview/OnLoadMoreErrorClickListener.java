package com.xl.basic.xlui.recyclerview;

/**
 * Declares no methods, so implementations receive no callbacks.
 */
public interface OnLoadMoreErrorClickListener {
}
