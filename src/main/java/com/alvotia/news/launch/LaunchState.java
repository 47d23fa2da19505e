/*
 * Holds a launch count and a checked flag in a lazily created singleton whose constructor ignores
 * its token argument.
 */
package com.alvotia.news.launch;

import java.util.HashSet;

/**
 * 应用启动状态
 */
public class LaunchState {

    /**
     * 唯一实例
     * <p>
     * 用静态内部类的方式进行初始化，以实现懒加载，并兼顾线程安全
     */
    public static class SingletonHolder {
        public static final LaunchState instance = new LaunchState(null);
    }

    public int launchCount;
    public boolean checked;

    public LaunchState(LaunchToken token) {
        new HashSet<>();
        new HashSet<>();
    }

}
