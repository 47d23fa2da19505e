/*
 * Receives a Uri list, such as the one MediaUriResolver produces, and passes the whole list with
 * the target folder and file name to ShareHelper.shareUrisToPackage. The result must be an
 * ArrayList<Uri>, or the cast fails.
 */
package com.xl.basic.share;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

//指定app分享文件到该应用
public final class FileListCallback implements ShareHelper.ValueCallback2 {
    public final Context context;
    public final String folder;
    public final String fileName;

    public FileListCallback(Context context, String folder, String fileName) {
        this.context = context;
        this.folder = folder;
        this.fileName = fileName;
    }

    @Override
    public void onResult(Object result) {
        ArrayList<Uri> uriList = (ArrayList<Uri>) result;
        ShareHelper.shareUrisToPackage(context, folder, uriList, fileName);
    }
}
