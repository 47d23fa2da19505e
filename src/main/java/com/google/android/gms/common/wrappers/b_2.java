/*
 * Wraps a stored Context and forwards package lookups to its PackageManager. It also answers two
 * questions about callers: whether a uid owns a package, and whether the current binder caller is
 * an instant app. The lookup methods let NameNotFoundException pass up to the caller.
 */
package com.google.android.gms.common.wrappers;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import com.xl.basic.coreutils.misc.CommonUtils;

public class b_2 {
    public final Context a;

    public b_2(Context context) {
        this.a = context;
    }

    public ApplicationInfo a(String str, int i) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getApplicationInfo(str, i);
    }

    public PackageInfo b(String str, int i) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getPackageInfo(str, i);
    }

    @TargetApi(19)
    public final boolean a(int i, String str) {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            ((AppOpsManager) this.a.getSystemService("appops")).checkPackage(i, str);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Resolves the package's ApplicationInfo with no flags and returns the label that the
     * PackageManager derives from it.
     */
    public CharSequence a(String str) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getApplicationLabel(this.a.getPackageManager().getApplicationInfo(str, 0));
    }

    // Whether the calling app is an instant app
    public boolean a() {
        // A call from this process's own uid is passed to CommonUtils.isInstantApp with the stored
        // context. Other callers are resolved by uid only on Oreo or later, and a uid with no
        // package name counts as not an instant app.
        String callingPackage;
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return CommonUtils.isInstantApp(this.a);
        }
        if (!CommonUtils.isOreoOrLater() || (callingPackage = this.a.getPackageManager().getNameForUid(Binder.getCallingUid())) == null) {
            return false;
        }
        return this.a.getPackageManager().isInstantApp(callingPackage);
    }
}
