// Stand-in for the TakePhoto library (org.devio.takephoto), which is not served: the picker behind
// getTakePhoto(). It starts an ACTION_GET_CONTENT image pick from the host activity and turns the
// activity result into TakeResultListener callbacks.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import org.devio.takephoto.model.TExceptionType;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class TakePhotoImpl implements TakePhoto {

    public static final int REQUEST_CODE_PICK = 1005;

    public final Activity activity;
    public final TakeResultListener listener;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_PICK);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(null), TExceptionType.TYPE_NO_FIND);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PICK) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data == null ? null : data.getData();
            if (uri != null) {
                listener.takeSuccess(TResult.of(TImage.of(uri)));
            } else {
                listener.takeFail(TResult.of(null), TExceptionType.TYPE_NO_IMAGE);
            }
        } else {
            listener.takeCancel();
        }
        return true;
    }
}
