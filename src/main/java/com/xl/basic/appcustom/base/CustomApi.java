/*
 * Declares no members; HostProvider implements it, so it serves only as a type marker.
 */
package com.xl.basic.appcustom.base;

public abstract interface CustomApi {
}
