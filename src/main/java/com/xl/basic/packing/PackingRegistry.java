/*
 * Class loading creates both shared sources; the registry scans immediately, while config stays
 * unloaded.
 */
package com.xl.basic.packing;

public class PackingRegistry {

    public static DynamicPackageRegistry registry;
    public static JsonConfig config;

    static {
        config = new JsonConfig();
        registry = new DynamicPackageRegistry();
    }
}
