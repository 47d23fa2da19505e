/*
 * Shares only the first Uri of the received ArrayList<Uri> to the target package through
 * ShareHelper.shareUriToPackage. The list must hold at least one Uri, since get(0) throws on an
 * empty list.
 */
package com.xl.basic.share;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

//指定app分享
public final class UriCallback implements ShareHelper.ValueCallback2 {
    public final Context context;
    public final String folder;
    public final String fileName;

    public UriCallback(Context context, String folder, String fileName) {
        this.context = context;
        this.folder = folder;
        this.fileName = fileName;
    }

    @Override
    public void onResult(Object result) {
        ArrayList<Uri> uriList = (ArrayList<Uri>) result;
        ShareHelper.shareUriToPackage(context, uriList.get(0), folder, fileName);
    }
}
