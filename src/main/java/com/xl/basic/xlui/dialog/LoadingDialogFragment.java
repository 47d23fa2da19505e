package com.xl.basic.xlui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.xl.basic.xlui.R;

/**
 * Loading overlay with a 0–100 progress bar; show and dismiss swallow failures once the activity
 * is gone.
 */
public class LoadingDialogFragment extends DialogFragment {
    public ProgressBar progressBar;
    public TextView textView;

    public LoadingDialogFragment() {
        super();
        int theme = R.style.DialogFragmentStyle;
        // no-frame style; setStyle takes Theme_Panel for it, then the theme when one is specified
        setStyle(STYLE_NO_FRAME, theme);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // show loading dialog may throws IllegalStateException when activity has destroyed
        try {
            // Any failure while showing is swallowed, so the dialog may simply not appear.
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //fragment 用inflate该方法填充布局
        View view = inflater.inflate(R.layout.fragment_loading_interaction, container);
        progressBar = view.findViewById(R.id.pbr_progress);
        // Progress values are percentages, 0 to 100.
        progressBar.setMax(100);
        textView = view.findViewById(R.id.tv_text);

        return view;
    }

    /**
     * dismiss dialog fragment may throw IllegalStateException when activity has destroyed
     */
    public void dismissSafely() {
        try {
            // Failures are ignored; callers cannot tell whether the dialog closed.
            dismiss();
        } catch (Exception e) {

        }
    }
}
