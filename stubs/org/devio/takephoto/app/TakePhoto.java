// Stand-in for the TakePhoto library (org.devio.takephoto), which is not served: only the members
// the app calls. pickPhoto() starts an ACTION_GET_CONTENT image pick; the result comes back through
// the host's onActivityResult as a TakeResultListener callback.
package org.devio.takephoto.app;

import android.content.Intent;

import org.devio.takephoto.model.TExceptionType;
import org.devio.takephoto.model.TResult;

public interface TakePhoto {

    /**
     * Opens the system picker for one image.
     */
    void pickPhoto();

    /**
     * Hands on the host activity's result; returns true when it was the pick's.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, TExceptionType type);

        void takeCancel();
    }
}
