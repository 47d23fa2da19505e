/*
 * Turns file paths into Uris for sharing and delivers them as one list to a callback. Media files
 * are looked up in the external MediaStore files table and get a content Uri; a row is inserted
 * for them when none exists. Other files get a file Uri. Empty paths and null Uris are left out,
 * so the list can be shorter than paths or even empty, and the callback still runs.
 */
package com.xl.basic.share;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MediaUriResolver implements Runnable {
    public final List paths;
    public final Context context;
    public final String title;
    public final ShareHelper.ValueCallback2 callback;

    public MediaUriResolver(List paths, Context context, String title, ShareHelper.ValueCallback2 callback) {
        this.paths = paths;
        this.context = context;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public void run() {
        List paths = this.paths;
        Context context = this.context;
        String title = this.title;
        ArrayList<Uri> uriList = new ArrayList();
        for (String path : (List<String>) paths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            Uri uri = null;
            boolean isMediaFile = ShareHelper.isMediaFile(path);
            if (isMediaFile) {
                Uri tableUri = MediaStore.Files.getContentUri("external");
                ContentResolver resolver = context.getContentResolver();
                // Matches on the _data column, which holds the file path.
                Cursor cursor = resolver.query(tableUri, null, "_data=?", new String[]{path}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // An existing row with _id 57 gives tableUri with /57 appended.
                    uri = Uri.withAppendedPath(tableUri, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
                } else {
                    ContentValues values = new ContentValues();
                    values.put("title", title);
                    values.put("_data", path);
                    values.put("mime_type", "*/*");
                    // media_type 0 is MediaStore's MEDIA_TYPE_NONE, and the Uri returned by insert
                    // is used directly.
                    values.put("media_type", 0);
                    try {
                        uri = resolver.insert(tableUri, values);
                    } catch (RuntimeException e) {
                        // The media store refuses the row (the "*/*" type on Android 10+): the file
                        // itself is shared, as other files are.
                        uri = Uri.fromFile(new File(path));
                    }
                }
                // The cursor is closed on both the found path and the insert path before the next
                // path is handled.
                if (cursor != null) {
                    CommonUtils.closeQuietly(cursor);
                }
            } else {
                File file = new File(path);
                uri = Uri.fromFile(file);
            }

            if (uri != null) {
                uriList.add(uri);
            }
        }
        ShareHelper.ValueCallback2 callback2 = this.callback;
        if (callback2 != null) {
            // The callback runs on whichever thread executes run, whether the list is empty or
            // not.
            callback2.onResult(uriList);
        }
    }
}
