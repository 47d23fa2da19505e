// Stand-in for the TakePhoto library (org.devio.takephoto), which is not served: the base activity
// whose getTakePhoto().pickPhoto() opens an image pick. It is an androidx FragmentActivity, so it
// gives getLifecycle() and a fragment manager. The result arrives as onTakeSuccess / onTakeCancel /
// onTakeFail, which subclasses override.
package org.devio.takephoto.app;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.devio.takephoto.model.TExceptionType;
import org.devio.takephoto.model.TResult;

public class TakePhotoFragmentActivity extends FragmentActivity implements TakePhoto.TakeResultListener {

    public TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        onTakeSuccess(result);
    }

    @Override
    public void takeFail(TResult result, TExceptionType type) {
        onTakeFail(result, type);
    }

    @Override
    public void takeCancel() {
        onTakeCancel();
    }

    public void onTakeSuccess(TResult result) {
    }

    public void onTakeFail(TResult result, TExceptionType type) {
    }

    public void onTakeCancel() {
    }
}
