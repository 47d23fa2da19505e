package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (not served here): the base of a kit such as Crashlytics.
 */
public abstract class Kit {
}
