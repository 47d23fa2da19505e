/*
 * Abstract class with no members, state or behaviour of its own.
 */
package com.cyvolio.vodplayer.basic.view;

public abstract class ViewBase {
}
