/*
 * Empty marker type shared by JsonConfig and DynamicPackageRegistry.
 */
package com.xl.basic.packing;

public interface PackingSource<T> {

}
