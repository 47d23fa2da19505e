/*
 * A public class with no fields or methods, so it holds no state and no behavior.
 */
package com.google.android.gms.common.wrappers;

public class a_2 {
}
