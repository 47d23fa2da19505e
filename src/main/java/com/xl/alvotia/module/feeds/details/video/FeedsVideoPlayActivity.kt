/*
 * Hosts a vertically paged list of videos opened from an intent. handleIntent reads the start
 * video from the extras and reports its detail show. The fetcher then loads pages into the pager
 * adapter through PlayListListener. Each page change reports the newly shown video, but page 0 is
 * skipped once because the intent already reported it. Both page changes and canPlay fetch more
 * items near the end. A new intent for a different video clears the adapter and fetcher, then
 * reloads from the new start.
 */
package com.xl.alvotia.module.feeds.details.video

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tordatec.common.business.player.history.PlayHistoryManager
import com.tordatec.common.xlresource.model.ResBlog
import com.tordatec.common.xlresource.model.ResVideo
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder
import com.xl.basic.appcommon.verticalviewpager.VerticalViewPager
import com.xl.basic.coreutils.misc.FeedsHelper
import com.xl.basic.share.ShareManager
import com.xl.alvotia.module.feeds.R
import com.xl.alvotia.module.feeds.details.base.ValueHolder
import com.xl.alvotia.module.feeds.details.video.data.VideoPlayListFetcher
import com.xl.alvotia.module.feeds.report.ReportSession

class FeedsVideoPlayActivity : AppCompatActivity(), VideoPlayFragment.PlayCallback {

    private var viewPager: VerticalViewPager? = null
    private var adapter: VideoPagerAdapter? = null

    /**
     * Holds the start video's label, key and parcelable. getPlaySource reads the label, and paging
     * past the first item overwrites it with "video_detail".
     */
    private var startParameter = ValueHolder<ResVideo>()

    private var playListFetcher: VideoPlayListFetcher? = VideoPlayListFetcher()

    private var reportHelper = ReportSession(3002)

    // The first page is already reported when the intent is handled
    private var skipNextReport = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareManager.InstanceHolder.INSTANCE.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // If this returns false (no key and no parcelable), creation still continues and
        // requestPlayList prepares the fetcher with the empty startParameter.
        handleIntent(intent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feeds_video_play)

        findViewById<View>(R.id.nav_back)!!.setOnClickListener(PlayBackClickListener(this@FeedsVideoPlayActivity))

        adapter = VideoPagerAdapter(this@FeedsVideoPlayActivity)
        viewPager = findViewById(R.id.view_pager)
        viewPager!!.offscreenPageLimit = 1
        viewPager!!.adapter = adapter
        viewPager!!.addOnPageChangeListener(PlayPageChangeListener(this@FeedsVideoPlayActivity))

        playListFetcher?.setListener(PlayListListener(this@FeedsVideoPlayActivity))
        requestPlayList()
    }

    override fun onDestroy() {
        viewPager?.adapter = null
        viewPager = null
        adapter = null
        playListFetcher?.destroy()
        playListFetcher = null
        PlayHistoryManager.INSTANCE.recordsByUri.clear()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only a different video reloads. A repeated key, or an intent with no key and no
        // parcelable, returns false and keeps the current list.
        if (handleIntent(intent)) {
            adapter?.apply {
                items.clear()
                notifyDataSetChanged()
            }
            playListFetcher?.clearList()
            // The adapter is detached and reattached so the pager drops its existing pages and
            // rebuilds from the emptied list.
            viewPager?.adapter = null
            viewPager?.adapter = adapter
            requestPlayList()
        }
    }

    override fun onPause() {
        super.onPause()
        reportHelper.reset()
        reportHelper.pause()
    }

    override fun onResume() {
        super.onResume()
        reportHelper.reset()
        reportHelper.resume()
    }

    override fun onPlayStarted(data: KeyValueHolder, start: Boolean) {

    }

    /**
     * Moves to the next page and returns true when one exists. For example, with count 10 and
     * current 9 nothing moves and it returns false. When 4 or fewer pages remain (current 6 or
     * later of 10), it also asks for more items.
     */
    override fun canPlay(data: KeyValueHolder): Boolean {
        if (viewPager != null && viewPager!!.adapter != null) {
            val pagerAdapter = viewPager!!.adapter
            val count = pagerAdapter!!.count
            val current = viewPager!!.currentItem
            var rtn = false
            if (current < count - 1 && count > 0) {
                // The label is set before the page moves, so the resulting page change reports the
                // next video under "video_detail".
                startParameter.label = "video_detail"
                viewPager!!.currentItem = current + 1

                rtn = true
            }
            if (count - current <= 4) {
                loadMore()
            }
            return rtn
        }
        return false
    }

    override fun getPlaySource(): String {
        // The intent's "from" extra sets the label, and it becomes "video_detail" after paging.
        // Opened without "from" (a deep link), "" lets the page fall back to "video_detail".
        return startParameter.label ?: ""
    }

    private fun handleIntent(intent: Intent?): Boolean {
        intent ?: return false
        val extra = ValueHolder<ResVideo>()
        extra.label = intent.getStringExtra("from")
        extra.value = intent.getParcelableExtra("res_data")
        extra.key = intent.getStringExtra("res_id")
        // With neither a key nor a parcelable there is nothing to play, so the intent is ignored.
        if (TextUtils.isEmpty(extra.key) && extra.value == null) {
            return false
        }
        if (TextUtils.isEmpty(extra.key)) {
            val value = extra.value
            if (value != null) {
                // With no "res_id" extra, the key falls back to the parcelable's id.
                extra.key = value.id
            }
        }
        // A key equal to the current start key means the same video, so nothing is reported or
        // reloaded.
        if (!TextUtils.isEmpty(extra.key) && extra.key == startParameter.key) {
            return false
        }
        startParameter = extra
        FeedsHelper.reportDetailShow(startParameter.label, "blog_video", startParameter.key, 3002)
        reportHelper.report(startParameter.label, "blog_video", startParameter.key)
        // Makes dispatchVideoChange skip the page-0 report that this call has already made.
        skipNextReport = true
        return true
    }

    private fun requestPlayList() {
        playListFetcher?.prepare(startParameter.key, startParameter.value)
        playListFetcher?.reload()
    }

    private fun dispatchVideoChange(data: KeyValueHolder, pos: Int) {
        // Items without a ResBlog value are not reported.
        val value = data.getValue(ResBlog::class.java)
        if (value != null) {
            // Only the first page-0 selection after an intent is skipped. Returning to page 0
            // later reports it again.
            if (pos == 0 && skipNextReport) {
                skipNextReport = false
            } else {
                FeedsHelper.reportDetailShow(startParameter.label, "blog_video", value.id, 3002)
                reportHelper.report(startParameter.label, "blog_video", value.id)
            }
        }
    }

    private fun loadMore() {
        playListFetcher?.loadMore()
    }

    /**
     * These accessors let the separate listener classes reach the activity's private adapter,
     * start parameter and methods.
     */
    companion object {
        private const val TAG = "FeedsVideoPlayActivity"

        fun getAdapter(activity: FeedsVideoPlayActivity): VideoPagerAdapter? {
            return activity.adapter
        }

        fun getStartParameter(activity: FeedsVideoPlayActivity): ValueHolder<ResVideo> {
            return activity.startParameter
        }

        fun requestLoadMore(activity: FeedsVideoPlayActivity) {
            activity.loadMore()
        }

        fun dispatchVideoChange(activity: FeedsVideoPlayActivity, data: KeyValueHolder, pos: Int) {
            activity.dispatchVideoChange(data, pos)
        }
    }
}
