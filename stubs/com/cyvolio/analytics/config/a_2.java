/*
 * Stand-in for the Hubble analytics SDK (com.cyvolio.analytics): its settings, under the names the
 * app uses (i the upload host, h the common parameters, a the debug switch).
 */
package com.cyvolio.analytics.config;

import java.util.HashMap;

public class a_2 {
    public static String i;
    public static HashMap<String, String> h;
    public static boolean a;
}
