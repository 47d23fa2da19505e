// Stand-in for the TakePhoto library (org.devio.takephoto), which is not served: the result of a
// pick, holding the picked image (null when none).
package org.devio.takephoto.model;

public class TResult {

    public final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
