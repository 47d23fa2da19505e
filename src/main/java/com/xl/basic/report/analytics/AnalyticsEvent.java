/*
 * A mutable event builder. Parameters are kept as strings in a HashMap, and put and its three
 * aliases all write that same map and return this, so calls can be chained.
 */
package com.xl.basic.report.analytics;

import java.util.HashMap;

/**
 * One analytics event: its name (the event id), its action and its parameters as text.
 */
public class AnalyticsEvent {

    public String eventName;

    public String eventAction;

    /**
     * A later put with the same key replaces the earlier value; HashMap keeps no insertion order.
     */
    public final HashMap<String, String> params = new HashMap<>();

    public AnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }

    /** Sets a parameter; a null value is sent as "". */
    public AnalyticsEvent put(String key, Object value) {
        // String.valueOf turns 3 into "3" and true into "true"; other objects use their toString.
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public AnalyticsEvent add(String key, Object value) {
        return put(key, value);
    }

    public AnalyticsEvent addParam(String key, Object value) {
        return put(key, value);
    }

    public AnalyticsEvent addExtra(String key, Object value) {
        return put(key, value);
    }

    @Override
    public String toString() {
        // The order of the parameters in this text is not fixed.
        return "AnalyticsEvent{" + eventName + ", " + params + "}";
    }
}
