/*
 * Minimal IInterface that keeps a remote IBinder together with a descriptor string and returns the
 * binder from asBinder.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;

public class a_2 implements IInterface {
    public final IBinder a;
    public final String b;

    public a_2(IBinder iBinder, String str) {
        this.a = iBinder;
        this.b = str;
    }

    @Override
    public IBinder asBinder() {
        return this.a;
    }
}
