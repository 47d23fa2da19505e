/*
 * Shows a picture resource from the launching intent as a swipeable pager of photos. The title
 * holds a page counter, with the text content underneath and a like/share bar. onCreate reads the
 * resource, reports the detail view and may start a bottom banner ad before filling
 * PhotoPagerAdapter. Page changes return through PhotoPageChangeListener into selectPage, which
 * updates the counter. The ReportSession is flushed on each pause and resume, and onDestroy
 * releases the bar, detaches the pager and destroys the ad.
 */
package com.xl.alvotia.module.feeds.details.photo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.xl.basic.coreutils.misc.CommonUtils
import com.facebook.ads.NativeAdLayout
import com.alvotia.news.ad.AdConfig
import com.alvotia.news.ad.bean.AdPositionDesc
import com.alvotia.news.ad.facebook.FacebookBannerHolder
import com.alvotia.news.ad.facebook.listener.DefaultFacebookAdListener
import com.tordatec.common.xlresource.model.PhotoInfo
import com.tordatec.common.xlresource.model.ResPicture
import com.xl.basic.coreutils.misc.FeedsHelper
import com.xl.basic.share.ShareManager
import com.xl.basic.xlui.view.ViewPagerEx
import com.xl.alvotia.module.feeds.R
import com.xl.alvotia.module.feeds.details.base.viewholder.LikeShareHolder
import com.xl.alvotia.module.feeds.details.photo.widget.FlingToFinishLayout
import com.xl.alvotia.module.feeds.report.ReportSession

class FeedsPhotoDetailsActivity : AppCompatActivity() {

    private var titleView: TextView? = null
    private var contentTextView: TextView? = null
    private var viewPager: ViewPagerEx? = null
    private var adapter: PhotoPagerAdapter? = null

    private var likeShareBar: LikeShareHolder? = null
    private var picture: ResPicture? = null

    /**
     * Stays null unless channel 011 is enabled, so every use goes through a safe call.
     */
    private var adManager: FacebookBannerHolder? = null
    /**
     * Uses the same 2001 code that is passed to reportDetailShow; it is bound to the resource in
     * onCreate.
     */
    private var reporter: ReportSession? = ReportSession(2001)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is also passed on to the shared ShareManager instance.
        ShareManager.InstanceHolder.INSTANCE.onActivityResult(this@FeedsPhotoDetailsActivity, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing res_data extra leaves picture null, which skips the reporting, pager content,
        // text and like bar, so the pager stays empty.
        picture = intent.getParcelableExtra<ResPicture>("res_data")
        val from = intent.getStringExtra("from")
        picture?.let {
            FeedsHelper.reportDetailShow(from, it.type, it.id, 2001)
            reporter?.bind(from, it.type, it.id)
        }

        setContentView(R.layout.activity_feeds_photo_details)
        findViewById<View>(R.id.nav_back)?.setOnClickListener(
                PhotoBackClickListener(this@FeedsPhotoDetailsActivity)
        )
        // The !! makes content_root a required view in this layout; without it onCreate throws.
        findViewById<FlingToFinishLayout>(R.id.content_root)!!.setListener(
                PhotoFlingListener(this)
        )

        likeShareBar = LikeShareHolder(findViewById(R.id.like_share_bar))
        // The source is set before setItem is called near the end of onCreate.
        likeShareBar!!.source = "photo_detail"
        titleView = findViewById(R.id.nav_title)
        contentTextView = findViewById(R.id.content_text_view)
        viewPager = findViewById(R.id.view_pager)

        val nativeAdLayout = findViewById<NativeAdLayout>(R.id.fb_native_banner_ad_container)
        // The bottom banner, as on the article page (collapsed position), when ads are enabled.
        if (AdConfig.channel011Enabled) {
            // The descriptor is stamped with its load time, loaded into the inflated
            // suction-bottom unit and reported as an ad request.
            val desc = AdPositionDesc("011", "YOUR_FB_COLLAPSED_PLACEMENT_ID", "2043002", 3002.toString(), null)
            desc.loadTime = System.currentTimeMillis()
            adManager = FacebookBannerHolder().inflateLayout(nativeAdLayout, R.layout.fb_native_banner_ad_unit_suction_bottom)
            adManager?.loadAd(desc, DefaultFacebookAdListener(desc))
            CommonUtils.reportAdRequest(desc)
        }

        adapter = PhotoPagerAdapter(supportFragmentManager)
        viewPager?.setAdapter(adapter)
        viewPager?.addOnPageChangeListener(PhotoPageChangeListener(this))

        // Runs before any items are added, so the size is 0 and the title is cleared; the call at
        // the end of onCreate shows the real count.
        updateIndicator(0)

        picture?.let { pt ->
            // Blog type 2 shows the blog itself as a single page, otherwise each photo gets a page
            if (pt.blogType == 2) {
                adapter?.let { adapter ->
                    ArrayList<ResPicture>().also {
                        it.add(pt)
                    }.also { photos ->
                        photos.forEach { item ->
                            adapter.items.add(
                                    PhotoItem(
                                            if (pt.blogType == 2) {
                                                // Always taken here, because this branch already
                                                // required blogType 2.
                                                1
                                            } else {
                                                0
                                            }, item
                                    )
                            )
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            } else {
                ArrayList<PhotoInfo>().also { result ->
                    pt.photos.filterNotNull().toMutableList().let { result.addAll(it) }
                    // The cover photo goes first, without a duplicate further down
                    PhotoInfo().apply {
                        url = pt.url
                        width = pt.width
                        height = pt.height
                    }.run {
                        // remove drops an entry only if PhotoInfo equality matches one, but the
                        // cover is inserted at index 0 either way. For example, [A, cover, B]
                        // becomes [cover, A, B], and [A, B] becomes [cover, A, B].
                        result.remove(this).also {
                            result.add(0, this)
                        }
                    }
                }.also { photos ->
                    adapter?.let { adapter ->
                        if (!CommonUtils.isEmpty(photos)) {
                            photos.forEach { item ->
                                adapter.items.add(
                                        PhotoItem(
                                                0, item
                                        )
                                )
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            contentTextView?.text = pt.content

            likeShareBar?.setItem(pt)
        }

        // With the items now in place, three photos on page 0 make the title read index 1 of size
        // 3; a single page leaves it blank.
        updateIndicator(0)
    }

    override fun onDestroy() {
        likeShareBar?.release()
        likeShareBar = null
        viewPager?.setAdapter(null)
        viewPager?.clearOnPageChangeListeners()
        if (window?.decorView != null) {
            (window?.decorView as ViewGroup).removeAllViews()
        }
        super.onDestroy()
        // The ad is destroyed only after super.onDestroy, once the decor view's children have been
        // removed.
        adManager?.destroyAd()
    }

    override fun onPause() {
        super.onPause()
        reporter?.let {
            it.flush()
            it.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        reporter?.let {
            it.flush()
            it.resume()
        }
    }

    /**
     * The page is zero-based, so page 2 of five items shows 3 of 5. Without an adapter the size
     * falls back to index, so page 2 reads 3 of 3, while page 0 gives size 1 and a blank title.
     */
    private fun updateIndicator(page: Int) {
        val index = page + 1
        val size = adapter?.items?.size ?: index
        if (size > 1) {
            titleView?.text = getString(R.string.feeds_details_photo_index, index, size)
        } else {
            titleView?.text = ""
        }
    }

    companion object {
        /**
         * Gives PhotoPageChangeListener access to the private updateIndicator.
         */
        @JvmStatic
        fun selectPage(activity: FeedsPhotoDetailsActivity, page: Int) {
            activity.updateIndicator(page)
        }
    }
}
