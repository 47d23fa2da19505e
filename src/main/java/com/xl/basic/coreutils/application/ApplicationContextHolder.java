/*
 * Keeps one process-wide holder for the Application and a class-keyed registry of singletons. The
 * application field is public and is filled in from elsewhere; until then getApplicationContext
 * and its aliases return null. The nested holder classes and the register methods are aliases that
 * all reach sInstance and put.
 */
package com.xl.basic.coreutils.application;

import android.app.Application;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the application and the app-wide singletons that register themselves. The holder classes
 * below are several names for the one instance.
 */
public class ApplicationContextHolder {

    /**
     * Created when the class loads, so every holder field and static method sees this same object.
     */
    private static final ApplicationContextHolder sInstance = new ApplicationContextHolder();

    public Application application;

    /**
     * ConcurrentHashMap allows registering and reading from several threads at once; it rejects
     * null keys and values, which put filters out first.
     */
    public final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    protected ApplicationContextHolder() {
    }

    public static class InstanceHolder {
        public static final ApplicationContextHolder instance = sInstance;
    }

    public static class Holder {
        public static final ApplicationContextHolder instance = sInstance;
        public static final ApplicationContextHolder INSTANCE = sInstance;
    }

    public static class SingletonHolder {
        public static final ApplicationContextHolder INSTANCE = sInstance;
    }

    public static class ServiceRegistry {
        public static final ApplicationContextHolder instance = sInstance;
    }

    public static class InstanceRegistry {
        public static final ApplicationContextHolder INSTANCE = sInstance;
    }

    /** Registers an app-wide singleton under its class. */
    public void put(Class<?> type, Object object) {
        // A null type or object is skipped without notice; registering a class again replaces the
        // earlier object.
        if (type != null && object != null) {
            instances.put(type, object);
        }
    }

    public void putApplicationContext(Class<?> type, Object object) {
        put(type, object);
    }

    public void register(Class<?> type, Object object) {
        put(type, object);
    }

    public static Application getApplication() {
        return sInstance.application;
    }

    public static Context getApplicationContext() {
        Application application = sInstance.application;
        // Returns null, rather than throwing, while no application has been set.
        return application == null ? null : application.getApplicationContext();
    }

    public static Context getGlobalContext() {
        return getApplicationContext();
    }

    public static Context getContext() {
        return getApplicationContext();
    }
}
