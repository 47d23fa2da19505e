/*
 * Empty type passed, as null, to the LaunchState constructor by its singleton holder.
 */
package com.alvotia.news.launch;

public class LaunchToken {
}
