// Stand-in for the TakePhoto library (org.devio.takephoto), which is not served: a picked image,
// known by its content uri.
package org.devio.takephoto.model;

import android.net.Uri;

public class TImage {

    public final Uri uri;

    public TImage(Uri uri) {
        this.uri = uri;
    }

    public static TImage of(Uri uri) {
        return new TImage(uri);
    }

    public Uri getUri() {
        return uri;
    }
}
