/*
 * Runs a video player above a details fragment and keeps both on one current video, held in
 * startParameter. An incoming intent fills startParameter through applyIntent, the fragment is
 * created with it, and the fragment's callbacks lead to startPlayVideo, which shows a cover with a
 * rising loading counter and opens a LocalMediaSource on playerControl. Player state changes come
 * back through onPlayerStateChanged, which ends the counter and fades the cover out. Full screen
 * is switched by the companion helpers and by back presses, and the report session is blocked in
 * onPause and unblocked in onResume.
 */
package com.xl.alvotia.module.feeds.details.video

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.xl.basic.coreutils.misc.CommonUtils
import com.tordatec.common.xlresource.model.ResVideo
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder
import com.xl.basic.coreutils.misc.FeedsHelper
import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController
import com.xl.basic.module.playerbase.vodplayer.base.control.DelayedStateDispatcher
import com.xl.basic.module.playerbase.vodplayer.base.source.LocalMediaSource
import com.xl.basic.share.ShareManager
import com.xl.alvotia.module.feeds.R
import com.xl.alvotia.module.feeds.details.base.ValueHolder
import com.xl.alvotia.module.feeds.feedsflow.imageloader.PosterLoader
import com.xl.alvotia.module.feeds.report.ReportSession
import com.cyvolio.vodplayer.basic.BasicPlayerController
import com.cyvolio.vodplayer.basic.PlayerMenuController
import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView
import com.cyvolio.vodplayer.basic.widget.PlayerSeekBar
import com.cyvolio.vodplayer.foreground.MusicPlayerManager

class FeedsVideoDetailsActivity : AppCompatActivity(), BasePlayerController.OnPlayerStateChangeListener,
    VideoDetailFragment.DetailCallback {

    var playerControl: BasicPlayerController? = null
    var topBarControl: PlayerMenuController? = null

    val viewHolder = VideoPlayerHelper()

    /**
     * Holds the label, value and key of the current video; applyIntent replaces the holder, while
     * playNext, onItemSelected and onVideoChanged change its fields in place.
     */
    var startParameter: ValueHolder<ResVideo>? = ValueHolder()
    var detailsFragment: VideoDetailFragment? = null

    /**
     * Set before super.onPause and cleared before super.onResume, then read in
     * onPlayerStateChanged to hide the loading counter instead of animating it.
     */
    private var paused = false
    /**
     * Built with the same 3001 that reportVideo passes to FeedsHelper.reportDetailShow.
     */
    var reportTracker: ReportSession? = ReportSession(3001)

    companion object {
        const val TAG = "FeedsVideoDetailsActivity"

        @JvmStatic
        fun exitFullScreenForActivity(activity: FeedsVideoDetailsActivity) {
            activity.exitFullScreen()
        }

        @JvmStatic
        fun enterFullScreen(activity: FeedsVideoDetailsActivity) {
            // Undone step by step by exitFullScreen: this uses screen mode 0 with gestures on, and
            // exitFullScreen uses mode 1 with gestures off.
            val vh = activity.viewHolder
            vh.setFullscreen(true)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val control = activity.playerControl
            // portrait videos keep a portrait orientation in full screen
            activity.requestedOrientation =
                if (control != null && control.videoWidth < control.videoHeight) ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            val layoutParams = vh.playerContainer.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            vh.playerContainer.layoutParams = layoutParams
            if (control?.playerView != null) {
                control.setScreenMode(0)
                activity.playerControl!!.playerView!!.setGestureControlEnable(true)
            }
        }

        @JvmStatic
        fun hideControlsForActivity(activity: FeedsVideoDetailsActivity) {
            activity.viewHolder.fadeOutCover()
        }

        @JvmStatic
        fun getPlayerControl(activity: FeedsVideoDetailsActivity) = activity.playerControl

        @JvmStatic
        fun getViewHolder(activity: FeedsVideoDetailsActivity) = activity.viewHolder

        @JvmStatic
        fun playNext(activity: FeedsVideoDetailsActivity) {
            // Walks the recommended items in order and stops at the first ResVideo that is not
            // null and is not the same instance as the fragment's video. With items [current, B]
            // it picks B. When no item matches, nextVideo keeps the value of the last item, which
            // can be the current video itself.
            var nextVideo: ResVideo? = null
            activity.detailsFragment?.let { f ->
                val r = f.recommendFetcher ?: return@let
                val fl = r.items
                if (!CommonUtils.isEmpty(fl)) {
                    for (i in fl) {
                        nextVideo = i.getValue(ResVideo::class.java)
                        if (null != nextVideo && nextVideo !== f.video) {
                            break
                        }
                    }
                }
            }

            // With no recommendations, the start video is replayed; the method returns without
            // playing when that value is null too.
            if (nextVideo == null) {
                // nothing else to play: replay the start video
                activity.startPlayVideo(activity.startParameter?.value ?: return, true)
            } else {
                // Points the shared holder at the next video, gives it to the fragment to reload,
                // and reports the new detail show.
                activity.startParameter?.value = nextVideo
                activity.startParameter?.key = nextVideo?.id
                activity.detailsFragment?.content = activity.startParameter
                activity.detailsFragment?.resetAndLoad()
                activity.reportVideo()
            }
        }

    }

    // <editor-fold defaultstate="collapsed" desc="override">
    override fun onCreate(savedInstanceState: Bundle?) {
        // Pairs with saveState in onSaveInstanceState.
        savedInstanceState?.let { viewHolder.restoreState(it) }
        super.onCreate(savedInstanceState)

        // Runs before the fragment is set up below, so the fragment receives the video from the
        // intent.
        intent?.let { applyIntent(it) }

        setContentView(R.layout.activity_feeds_video_details)
        viewHolder.bindViews(this)
        if (playerControl == null) {
            playerControl = BasicPlayerController()
        }
        // Mode 1 is the inline mode, which is the same one exitFullScreen sets.
        playerControl?.setScreenMode(1)

        // setup playerView
        val playerView = findViewById<BasicVodPlayerView>(R.id.player_view)!!
            .apply {
                // The bar under the player is display only: it is disabled, has no thumb, and is
                // brought in front so the player does not cover it.
                val progressBar = this@FeedsVideoDetailsActivity.findViewById<PlayerSeekBar>(R.id.skb_under_progress)!!.apply {
                    isEnabled = false
                    setThumbVisible(false)
                    bringToFront()
                }
                setExternalSeekBar(progressBar)
                // Gestures stay off inline and are turned on only by enterFullScreen.
                setGestureControlEnable(false)
            }
        val playerControl = playerControl
        playerControl?.attachView(playerView)
        playerView.setCanPlayable(true)
        playerView.setOnBackClickListener(FeedsVideoDetailsBackListener(this))
        topBarControl = PlayerMenuController().apply {
            host = playerControl
        }
        playerView.setTopBarControl(topBarControl)
        playerControl?.listener = DetailsPlayerListener(this)
        // State changes reach onPlayerStateChanged through a dispatcher that is given a
        // main-looper Handler.
        playerControl?.addObserver(DelayedStateDispatcher(Handler(Looper.getMainLooper()), this))
        playerControl?.setupView()

        viewHolder.updatePlayerHeight()

        // pause background music playback
        val musicPlayerManager = MusicPlayerManager.getInstance()
        // Background music is paused so that it does not play over the video.
        if (musicPlayerManager.isPlaying) {
            MusicPlayerManager.getInstance().pauseIfPlaying()
        }

        // setup details; a recreated activity keeps the fragment that was restored for it
        (supportFragmentManager.findFragmentById(R.id.details_content_container) as? VideoDetailFragment)?.let {
            // Returning here keeps a second fragment from being added to the same container.
            detailsFragment = it.apply { setContent(startParameter) }
            return
        }
        detailsFragment = VideoDetailFragment().apply {
            setContent(startParameter)
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.details_content_container, detailsFragment!!)
            .commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewHolder.saveState(outState)
    }

    override fun onDestroy() {
        // Releases the player before the views are removed below.
        playerControl?.release()
        if (viewHolder.loadingText.isRunning) {
            viewHolder.loadingText.animateToMax()
            viewHolder.loadingText = null
        }
        if (window?.decorView != null) {
            val contentView = window?.decorView as ViewGroup
            contentView.removeAllViews()
        }

        super.onDestroy()
    }

    override fun onBackPressed() {
        var interrupt = false
        // In full screen, a back press is always consumed: a locked view only hides its controls,
        // and otherwise full screen is left. Only outside full screen does the default back run,
        // and the player is then suspended.
        if (viewHolder.isFullscreen) {
            playerControl?.playerView?.let {
                if (it.isViewLocked) {
                    playerControl!!.playerView!!.hideControlsSilently()
                    interrupt = true
                }
            }
            if (!interrupt) {
                exitFullScreen()
                interrupt = true
            }
        }
        if (interrupt) {
            return
        }

        super.onBackPressed()
        playerControl?.suspend()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The fragment is refreshed only when applyIntent accepted a different video.
        if (applyIntent(intent)) {
            detailsFragment?.let { f ->
                f.content = startParameter
                f.needsRefresh = true
                f.dispatchVideoSelected()
                f.refreshRecommend()
                reportVideo()
            }
        }
    }

    override fun onPause() {
        paused = true
        super.onPause()
        playerControl?.pauseInBackground()
        // The pending report is sent before reporting is blocked while in the background; onResume
        // sends and unblocks in the same order.
        reportTracker?.apply {
            report()
            blockReport()
        }
    }

    override fun onResume() {
        paused = false
        super.onResume()
        playerControl?.onPrepareComplete()
        reportTracker?.apply {
            report()
            unblockReport()
        }
    }

    override fun finish() {
        super.finish()
        // Called after the activity finishes, with this activity as its argument.
        FeedsHelper.launchFromTask(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so that share flows started from this activity can finish.
        ShareManager.InstanceHolder.INSTANCE.onActivityResult(this, requestCode, resultCode, data)
    }
    // </editor-fold>

    private fun applyIntent(intent: Intent): Boolean {
        // Returns false when the intent has neither an id nor a video, or when it names the
        // current key. For example, with no res_id and a video whose id is v1, the key becomes v1;
        // if the current key is also v1, nothing changes, but if it is v2 the holder is replaced
        // and reported.
        val newStart = ValueHolder<ResVideo>().apply {
            label = intent.getStringExtra("from")
            value = intent.getParcelableExtra("res_data")
            key = intent.getStringExtra("res_id")
        }
        if (TextUtils.isEmpty(newStart.key) && newStart.value == null) {
            return false
        }
        if (TextUtils.isEmpty(newStart.key)) {
            newStart.value?.let { newStart.key = it.id }
        }
        if (!TextUtils.isEmpty(newStart.key) && newStart.key == startParameter?.key) {
            return false
        }

        startParameter = newStart
        reportVideo()
        return true
    }

    /**
     * Leaves full screen: clears the window flag, locks portrait, resizes the player to its inline
     * height, and switches to mode 1 with gestures off.
     */
    private fun exitFullScreen() {
        viewHolder.isFullscreen = false;

        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        viewHolder.updatePlayerHeight()

        val control = playerControl
        if (control?.playerView != null) {
            control.setScreenMode(1)
            playerControl!!.playerView!!.setGestureControlEnable(false)
        }
    }

    /**
     * Expects startParameter to be non-null and reports its label and key under the 3001 used by
     * reportTracker.
     */
    private fun reportVideo() {
        FeedsHelper.reportDetailShow(
            startParameter!!.label,
            "blog_video",
            startParameter!!.key,
            3001
        )
        reportTracker?.apply {
            setReportInfo(startParameter!!.label, "blog_video", startParameter!!.key)
        }
    }

    override fun getContent() = startParameter

    /**
     * Resets the cover and loading counter when needed, then builds a source from the video's play
     * URL and opens it.
     */
    private fun startPlayVideo(video: ResVideo?, continuePlay: Boolean) {
        val control = playerControl ?: return

        viewHolder.apply {
            isLoading = true
            // The cover is kept when it is already visible for this same instance, so calling
            // again for the current video does not restart the counter.
            if (coverView.visibility != View.VISIBLE || video == null || video !== coverView.tag) {
                coverView.visibility = View.VISIBLE
                coverHelper.show(coverView)
                coverView.tag = video
                loadingView.visibility = View.VISIBLE
                loadingText.visibility = View.VISIBLE
                loadingText.setText(R.string.vod_player_default_loading_text)
                loadingText.setSuffix("%")
                // The loading counter rises over 20000 ms until it is ended in
                // onPlayerStateChanged.
                loadingText.setDuration(20000).startRise()
                posterView.setImageDrawable(null)
                video?.let {
                    PosterLoader.loadPoster(it, posterView, R.drawable.vod_player_default_bg)
                }
            }
        }

        val label = startParameter?.label
        // An empty label falls back to video_detail.
        val param = FeedsHelper.buildVodParamFromVideo(video!!, if (TextUtils.isEmpty(label)) "video_detail" else label)
        val videoUrl = video!!.playUrl
        val source = LocalMediaSource(videoUrl)
        source.param = param
        source.setUri(videoUrl)
        source.closed = continuePlay
        source.closed = false

        // The source is switched first and then opened, with false passed to openSource.
        control.switchSource(source)
        control.openSource(source, false)
    }

    /**
     * For states 16 and 17, only the first call after loading acts. If the activity is paused, a
     * running counter is hidden. Otherwise a running counter jumps to its maximum and
     * RiseFinishCallback runs when it ends, or the cover fades out at once if the counter has
     * stopped. States 33 and 34 end loading and fade the cover directly.
     */
    override fun onPlayerStateChanged(state: Int, errorType: Int) {
        when (state) {
            16, 17 -> {
                viewHolder.apply {
                    if (isLoading) {
                        isLoading = false
                        if (paused) {
                            if (loadingText.isRunning) loadingText.setVisibility(View.INVISIBLE)
                        } else {
                            if (loadingText.isRunning) {
                                loadingText.setOnEndListener(RiseFinishCallback(this))
                                loadingText.animateToMax()
                            } else {
                                fadeOutCover()
                            }
                        }
                    }
                }
            }
            33, 34 -> viewHolder.apply {
                isLoading = false
                fadeOutCover()
            }
        }
    }

    override fun onVideoSelected(video: ResVideo) {
        startPlayVideo(video, false)
    }

    /**
     * Items without a ResVideo value are ignored; a selected item relabels the holder as
     * video_detail.
     */
    override fun onItemSelected(item: KeyValueHolder?) {
        val video = item?.getValue(ResVideo::class.java)
        if (null != video) {
            startParameter?.label = "video_detail"
            startParameter?.value = video
            startParameter?.key = video.id
            startPlayVideo(video, false)
        }
    }

    /**
     * Updates the holder and reports, but does not start playback.
     */
    override fun onVideoChanged(video: ResVideo?) {
        if (video == null) {
            return
        }
        startParameter?.value = video
        startParameter?.key = video.id
        reportVideo()
    }

}
