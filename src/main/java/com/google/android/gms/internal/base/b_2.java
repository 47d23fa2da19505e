/*
 * Service-side binder base. The constructor registers this object under the given descriptor, so
 * queryLocalInterface finds it in the same process. onTransact sends each incoming call on to
 * a(...).
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class b_2 extends Binder implements IInterface {
    public b_2(String str) {
        attachInterface(this, str);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean handled = false;
        // Codes above the last user transaction are handled by Binder itself
        if (i > 16777215) {
            handled = super.onTransact(i, parcel, parcel2, i2);
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return handled ? true : a(i, parcel, parcel2, i2);
    }

    public boolean a(int i, Parcel parcel, Parcel parcel2, int i2) {
        throw null;
    }
}
