/*
 * Loading dialog shown while a shared media file downloads. Its view life cycle connects and
 * disconnects the download's progress callback on the H5ShareManager singleton.
 */
package com.xl.basic.module.web.extra.share;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xl.basic.xlui.dialog.LoadingDialogFragment;

public class ShareDialog extends LoadingDialogFragment {

    /**
     * All five getters return the same inherited textView, so progress, loading, status and result
     * text share one view.
     */
    public static TextView getProgressView(ShareDialog dialog) {
        return dialog.textView;
    }

    public static TextView getPercentView(ShareDialog dialog) {
        return dialog.textView;
    }

    public static TextView getLoadingTextView(ShareDialog dialog) {
        return dialog.textView;
    }

    public static TextView getStatusView(ShareDialog dialog) {
        return dialog.textView;
    }

    public static TextView getResultView(ShareDialog dialog) {
        return dialog.textView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        H5ShareManager instance = H5ShareManager.InstanceHolder.INSTANCE;

        instance.setDownloadCallback(null);
        // Clears every pending task on the shared main-thread handler, including a delayed success
        // task. A closed dialog is therefore neither updated nor used for sharing.
        instance.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Attaching here, once the view exists, ensures the text view is ready before progress is
        // written to it.
        H5ShareManager.InstanceHolder.INSTANCE.setDownloadCallback(new DownloadProgressCallback(this));
    }
}
