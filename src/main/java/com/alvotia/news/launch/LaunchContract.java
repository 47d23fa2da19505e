/*
 * Empty interface implemented by LaunchActivity; it declares no methods.
 */
package com.alvotia.news.launch;

public interface LaunchContract {
}
