/*
 * Static parcel helpers: one writes the int 1, and one reads an int as a boolean that is true for
 * any nonzero value.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

public class c {
    static {
        c.class.getClassLoader();
    }

    public static void a(Parcel parcel) {
        parcel.writeInt(1);
    }

    public static boolean a_6(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
