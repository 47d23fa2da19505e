/*
 * The private constructor blocks instances from outside, leaving only the class object usable.
 */
package com.xl.basic.report.analytics;

/**
 * The lock under which the analytics manager is started, so that it is started once.
 */
public final class AnalyticsLock {

    private AnalyticsLock() {
    }
}
