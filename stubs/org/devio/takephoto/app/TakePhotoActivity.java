// Stand-in for the TakePhoto library (org.devio.takephoto), which is not served: the base activity
// whose getTakePhoto().pickPhoto() opens an image pick. Here it is the same as
// TakePhotoFragmentActivity, an androidx FragmentActivity, so it gives getLifecycle() too.
package org.devio.takephoto.app;

public class TakePhotoActivity extends TakePhotoFragmentActivity {
}
