/*
 * A lazy process-wide holder that keeps one b_2.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;

public class c {
    public static c a = new c();
    public b_2 b = null;

    public static b_2 a(Context context) {
        return a.b(context);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The application context
     * is preferred, and once the instance exists any later Context argument is ignored.
     */
    public final synchronized b_2 b(Context context) {
        if (this.b == null) {
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            this.b = new b_2(context);
        }
        return this.b;
    }
}
