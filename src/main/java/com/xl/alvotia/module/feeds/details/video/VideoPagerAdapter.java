/*
 * Pager adapter that makes one VideoPlayFragment per entry in items. Each page gets its position
 * as "page_index" in its arguments and the holder on its currentItem field. The ResVideo is also
 * stored as "resData", so a page recreated from saved state can rebuild currentItem in its own
 * onCreate.
 */
package com.xl.alvotia.module.feeds.details.video;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends FragmentStatePagerAdapter {
    public List<KeyValueHolder> items = new ArrayList<>();

    public VideoPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }


    @Override
    public int getCount() {
        return getSize();
    }

    public int getSize() {
        return items.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Throws for a position outside items, so items must match the count the pager last read.
        KeyValueHolder holder = items.get(i);

        // A new fragment on every call. Page 0 is the only page that reports play clicks, and any
        // page above 0 forces the play source to "video_detail".
        VideoPlayFragment fragment = new VideoPlayFragment();
        Bundle args = new Bundle(9);
        args.putInt("page_index", i);
        fragment.setArguments(args);

        // The field is lost when the fragment is recreated, hence the "resData" copy below.
        fragment.currentItem = holder;

        if (fragment.currentItem != null && fragment.getArguments() != null) {
            fragment.getArguments().putParcelable("resData",
                    fragment.currentItem.getValue(ResVideo.class));
        }
        return fragment;
    }
}
