/*
 * Holds one shared CustomInfoImpl and one UrlConfigImpl, created when this class is first
 * initialized and reached through public static fields.
 */
package com.xl.basic.appcustom.base;

import com.xl.basic.appcustom.impls.CustomInfoImpl;
import com.xl.basic.appcustom.impls.UrlConfigImpl;

public class Implementations {
	public static CustomInfoImpl info = new CustomInfoImpl();
	public static UrlConfigImpl urlConfig = new UrlConfigImpl();
}
