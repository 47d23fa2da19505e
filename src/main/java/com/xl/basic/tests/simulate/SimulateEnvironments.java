/*
 * Two static volatile values read through getters; volatile makes a change made on one thread
 * visible to readers on others without locking.
 */
package com.xl.basic.tests.simulate;

/**
 * The test simulation switch: while it is on, reports carry the test device id in place of the
 * real one. A run or a test turns it on.
 */
public class SimulateEnvironments {

    public static volatile boolean testsSimulate = false;

    public static volatile String testDeviceId = "";

    public static boolean isInTestsSimulate() {
        return testsSimulate;
    }

    public static String getTestDeviceId() {
        return testDeviceId;
    }
}
