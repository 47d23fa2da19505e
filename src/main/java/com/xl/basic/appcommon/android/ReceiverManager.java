/*
 * Keeps one process-wide registry that owns a single system receiver for connectivity, screen
 * on/off, volume and battery broadcasts. Code can subscribe as a BroadcastObserver callback or as
 * a raw receiver entry. ReceiverRegistry.register must run before any broadcast arrives, because
 * it creates both the ActionDispatchReceiver and the filter that dispatch reads. The observer list
 * is guarded by locking on the list itself, and dispatch calls observers on a snapshot copy.
 * unregister detaches the receiver and clears the field, so calling it again does nothing.
 */
package com.xl.basic.appcommon.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReceiverManager {
    public static ReceiverManager instance = new ReceiverManager();

    public static ReceiverManager getInstance() {
        return instance;
    }

    public final ReceiverRegistry registry = new ReceiverRegistry();

    /**
     * Unregistering goes through the application context, so register should have been given that
     * same context for the two calls to match.
     */
    public void unregister(Context c) {
        Context appContext = c.getApplicationContext();
        if (registry.receiver != null) {
            appContext.unregisterReceiver(registry.receiver);
            registry.receiver = null;
        }
    }

    /**
     * Equality and hash use only the receiver, so two entries with the same receiver but different
     * filters count as equal; receiver must be non-null or both methods throw
     * NullPointerException.
     */
    static class ReceiverEntry {
        public BroadcastReceiver receiver;
        public IntentFilter filter;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            ReceiverEntry that = (ReceiverEntry) obj;
            return receiver.equals(that.receiver);

        }

        @Override
        public int hashCode() {
            return receiver.hashCode();
        }
    }

    /**
     * Wraps an observer so that observers.contains in addObserver compares by the observer's own
     * equals; a null observer equals only another null one and hashes to 0.
     */
    private static class ObserverHolder {
        public BroadcastObserver observer;

        public ObserverHolder(BroadcastObserver observer) {
            this.observer = observer;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            ObserverHolder that = (ObserverHolder) obj;
            if (observer != null) {
                return observer.equals(that.observer);
            } else{
                if (that.observer == null) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        @Override
        public int hashCode() {
            return observer != null ? observer.hashCode() : 0;
        }
    }

    public static class ReceiverRegistry {
        public List<ReceiverEntry> entries = new ArrayList<>();
        ////////////////////////////////////////////////////////////////////////////////////////////////
        //  BroadcastObservers
        public final List<ObserverHolder> observers = new ArrayList<>();
        /**
         * Set by register; unregister clears receiver but leaves filter in place for dispatch.
         */
        public BroadcastReceiver receiver;
        public IntentFilter filter;

        /**
         * Each call builds a fresh receiver and filter and overwrites both fields.
         */
        public void register(Context c) {
            receiver = new ActionDispatchReceiver(this);

            filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // The volume action is given by its literal name, the same string dispatch compares
            // against below.
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            // Battery changes pass this filter, but dispatch has no observer callback for them, so
            // only raw entries whose filter lists the action see them.
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            c.registerReceiver(receiver, filter);
        }

        /**
         * Walks the whole list and removes every holder whose observer equals the argument, using
         * the iterator so removal during iteration is allowed.
         */
        public void removeObserver(BroadcastObserver broadcastObserver) {
            if (broadcastObserver == null) {
                return;
            }
            if (!observers.isEmpty()) {
                synchronized (observers) {
                    Iterator<ObserverHolder> iterator = observers.iterator();
                    while (iterator.hasNext()) {
                        ObserverHolder holder = iterator.next();
                        if (broadcastObserver.equals(holder.observer)) {
                            iterator.remove();
                            String message = "unregisterBroadcastObserver(" + observers.size()
                                    + "):" + broadcastObserver;
                        }
                    }
                }
            }
        }

        /**
         * An observer already present, by equals, is not added again, so it is called once per
         * broadcast however often it is added.
         */
        public synchronized void addObserver(BroadcastObserver broadcastObserver) {
            if (broadcastObserver == null) {
                return;
            }
            synchronized (observers) {
                ObserverHolder holder = new ObserverHolder(broadcastObserver);
                if (!observers.contains(holder)) {
                    observers.add(holder);
                    String message = "registerBroadcastObserver(" + observers.size()
                            + "):" + broadcastObserver;
                }
            }
        }

        // called by ActionDispatchReceiver's onReceive method
        public final void dispatch(Context context, Intent intent) {
            // Intents whose action the registry filter does not list are dropped; a null action
            // never matches.
            if (!filter.matchAction(intent.getAction())) {
                return;
            }

            List<ObserverHolder> observers = null;
            // The copy is taken under the lock and the callbacks run outside it, so an observer
            // may add or remove observers from inside its callback without disturbing this loop.
            synchronized (this.observers) {
                if (!this.observers.isEmpty()) {
                    observers = new ArrayList<>(this.observers);
                }
            }

            if (observers != null && !observers.isEmpty()) {
                for (ObserverHolder holder : observers) {
                    if (holder.observer == null) {
                        continue;
                    }
                    String action = intent.getAction();
                    // Example: ACTION_SCREEN_OFF calls onScreenOff on each non-null observer in
                    // the order they were added; the battery action matches no branch and calls
                    // nothing.
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        holder.observer.onConnectivityChanged(context, intent);
                    } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        holder.observer.onScreenOn(context, intent);
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        holder.observer.onScreenOff(context, intent);
                    } else if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
                        holder.observer.onVolumeChanged(context, intent);
                    }
                }
            }
        }
    }
}
