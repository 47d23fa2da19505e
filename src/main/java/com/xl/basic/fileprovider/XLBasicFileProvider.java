/*
 * Derives the provider authority from the package name at runtime, and getFileUri builds content
 * uris under that authority. FileProvider.getUriForFile throws IllegalArgumentException for a file
 * outside the configured paths.
 */
package com.xl.basic.fileprovider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The app's FileProvider, for handing its files to other apps. Its authority is
 * "<package>.fileprovider" and its paths are res/xml/core_file_paths.xml.
 */
public class XLBasicFileProvider extends FileProvider {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, getAuthority(context), file);
    }
}
