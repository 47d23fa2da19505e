package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;

/**
 * The advertising-id service interface: e.a(IBinder) gives the local object or a proxy (f).
 */
public interface d extends IInterface {
}
