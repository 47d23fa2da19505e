/*
 * Client-side binder proxy base. a() starts a request parcel stamped with the interface token, and
 * a(int, Parcel) sends that parcel and returns the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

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

    public final Parcel a() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.b);
        return request;
    }

    /**
     * The request parcel is always recycled. On success the caller owns the returned reply and
     * must recycle it. A RuntimeException, including one that readException rethrows from the
     * remote side, recycles the reply before it propagates.
     */
    public final Parcel a(int i, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.a.transact(i, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
