/*
 * Passes each selected page index to FeedsPhotoDetailsActivity.selectPage so the title counter
 * follows the pager; scroll callbacks do nothing.
 */
package com.xl.alvotia.module.feeds.details.photo

import androidx.viewpager.widget.ViewPager

class PhotoPageChangeListener(val activity: FeedsPhotoDetailsActivity)  : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(i: Int, v: Float, i1: Int) {
    }

    override fun onPageSelected(i: Int) {
        FeedsPhotoDetailsActivity.selectPage(activity, i)
    }

    override fun onPageScrollStateChanged(i: Int) {
    }
}
