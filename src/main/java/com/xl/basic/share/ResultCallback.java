package com.xl.basic.share;

/**
 * 用于返回结果的通用回调
 */
public interface ResultCallback<T> {

    /**
     * 返回执行结果
     */
    void onResult(T result);
}
