/*
 * Makes PageFragment subclasses build their view only through createContentView, because
 * onCreateView is final. It also clears the public contentView field when the view is created,
 * when the view is destroyed and when the fragment is destroyed.
 */
package com.xl.alvotia.module.feeds.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FeedsViewFragment extends PageFragment {

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public View contentView;

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Only reset here: this class never assigns contentView a view, so it stays null unless
        // other code sets it.
        contentView = null;

        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        String log = "onViewCreated mPageIndex = " + pageIndex;

    }

    @Override
    public void onDestroyView() {
        contentView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contentView = null;
    }
}
