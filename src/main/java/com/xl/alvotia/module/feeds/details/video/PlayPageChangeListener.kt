/*
 * Handles page selection in the video pager. Four pages from the end, or on the last page, it asks
 * the activity to load more. For any selected item it reports the video change, relabelling the
 * source "video_detail" past the first page.
 */
package com.xl.alvotia.module.feeds.details.video

import androidx.viewpager.widget.ViewPager

class PlayPageChangeListener(private val activity: FeedsVideoPlayActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(p0: Int) {

    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

    }

    override fun onPageSelected(pos: Int) {
        if (FeedsVideoPlayActivity.getAdapter(activity) != null) {
            // For example, with size 10, selecting page 6 or page 9 triggers loading.
            if ((pos == FeedsVideoPlayActivity.getAdapter(activity)!!.size - 4)
                || (pos == FeedsVideoPlayActivity.getAdapter(activity)!!.size - 1)) {
                FeedsVideoPlayActivity.requestLoadMore(activity)
            }
        }
        val holder = FeedsVideoPlayActivity.getAdapter(activity)?.items?.get(pos)
        if (holder != null) {
            if (pos > 0) {
                FeedsVideoPlayActivity.getStartParameter(activity).label = "video_detail"
            }
            FeedsVideoPlayActivity.dispatchVideoChange(activity, holder, pos)
        }
    }
}
