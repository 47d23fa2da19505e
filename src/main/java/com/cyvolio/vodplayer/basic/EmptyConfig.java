/*
 * Declares a public class with no fields or methods.
 */
package com.cyvolio.vodplayer.basic;

public class EmptyConfig {
}
