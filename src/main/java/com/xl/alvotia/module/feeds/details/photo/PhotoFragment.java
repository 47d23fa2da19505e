/*
 * Shows one still image of the photo pager by loading a poster drawable into the layout's image
 * view. The URL comes from the item when one is set, otherwise from the "url" argument. setItem
 * keeps that argument current, so a recreated fragment without its item still finds the image.
 */
package com.xl.alvotia.module.feeds.details.photo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.feedsflow.imageloader.PosterLoader;

/**
 * @Title: PhotoFragment
 */
public class PhotoFragment extends Fragment {

    public PhotoItem item;

    public ImageView imageView;

    public void setItem(PhotoItem item) {
        this.item = item;
        if (this.item != null && getArguments() != null) {
            getArguments().putString("url", this.item.getUrl());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feeds_photo_view, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference lets the destroyed view hierarchy go; onViewCreated looks the
        // view up again.
        this.imageView = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.imageView = view.findViewById(R.id.image_view);

        // Item first, then arguments, else empty; an empty or null URL skips loading entirely.
        String url = item != null ? item.getUrl() : getArguments() != null ? getArguments().getString("url") : "";
        if (!TextUtils.isEmpty(url)) {
            PosterLoader.loadPosterDrawable(url, imageView,
                    R.drawable.poster_default);
        }
    }
}
