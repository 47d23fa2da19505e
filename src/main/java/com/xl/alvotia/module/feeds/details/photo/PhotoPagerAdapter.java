package com.xl.alvotia.module.feeds.details.photo;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Items with key 1 get a GifVideoFragment; every other key gets a PhotoFragment.
 */
public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    public List<PhotoItem> items = new ArrayList<>();

    public PhotoPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        PhotoItem item = items.get(position);

        if (item.key == 1) {
            GifVideoFragment fragment = new GifVideoFragment();
            // The argument passed to Bundle is only an initial capacity. This bundle stays empty
            // until setItem fills in "resData".
            Bundle bundle = new Bundle(9);

            // setArguments must come before setItem, because setItem writes into getArguments()
            // and skips the write when it is null.
            fragment.setArguments(bundle);
            fragment.setItem(item);

            return fragment;
        } else {
            PhotoFragment fragment = new PhotoFragment();
            Bundle bundle = new Bundle(9);
            bundle.putString("url", item.getUrl());

            fragment.setArguments(bundle);
            fragment.setItem(item);

            return fragment;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Follows FragmentStatePagerAdapter's own caching. The difference is that the current item
        // is re-applied to every page, including cached ones, so list changes reach pages that
        // already exist.
        // FragmentStatePagerAdapter restores saved state and adds new pages in its transaction.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment instanceof PhotoFragment) {
            ((PhotoFragment) fragment).setItem(items.get(position));
        } else if (fragment instanceof GifVideoFragment) {
            ((GifVideoFragment) fragment).setItem(items.get(position));
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // FragmentStatePagerAdapter saves the state of still-added fragments and removes the page.
        super.destroyItem(container, position, object);
    }
}
