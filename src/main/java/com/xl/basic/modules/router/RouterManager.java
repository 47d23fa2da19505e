/*
 * Keeps a list of RouteService objects and looks them up by type. Each constructor registers the
 * new manager with ApplicationContextHolder under RouterManager.class, and ServiceHolder creates
 * one shared instance when that nested class is first used.
 */
package com.xl.basic.modules.router;

import com.xl.basic.coreutils.application.ApplicationContextHolder;

import java.util.concurrent.CopyOnWriteArrayList;

public class RouterManager {

    /**
     * The list is copy-on-write, so a lookup iterates a snapshot and is not disturbed by services
     * added while it runs.
     */
    public CopyOnWriteArrayList<RouteService> services = new CopyOnWriteArrayList<>();

    public RouterManager() {
        ApplicationContextHolder.Holder.instance.put(RouterManager.class, this);
    }

    public RouterManager(RouterConfig config) {
        ApplicationContextHolder.Holder.instance.put(RouterManager.class, this);
    }

    /**
     * Returns the first service in list order that is an instance of clz, so a subtype or
     * implementation also matches; returns null when nothing matches.
     */
    public <T extends RouteService> T getService(Class<T> clz) {

        for (RouteService t : services) {
            if (clz.isInstance(t)) {
                return clz.cast(t);
            }
        }
        return null;
    }

    public static class ServiceHolder {
        public static RouterManager instance = new RouterManager(null);
    }

}
