/*
 * Shows one article with a recommendation list, a loading view, an error view and a bottom banner
 * ad. onCreate parses the launching intent into startParams, builds the adapter and RecyclerView
 * with listener objects that call back into this activity, creates an ArticleDataFetcher and calls
 * initData, which gives the fetcher the article id and starts loading. onNewIntent and
 * changeCurrentContentForArticle rewrite startParams and rerun initData, so one instance can
 * switch articles in place. onDestroy tears down the fetcher, listeners and ad holders before
 * nulling its references.
 */
package com.xl.alvotia.module.feeds.details.article

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.xl.basic.coreutils.misc.CommonUtils
import com.facebook.ads.NativeAdLayout
import com.alvotia.news.ad.AdConfig
import com.alvotia.news.ad.bean.AdPositionDesc
import com.alvotia.news.ad.facebook.FacebookBannerHolder
import com.alvotia.news.ad.facebook.listener.DefaultFacebookAdListener
import com.alvotia.news.ad.viewholder.ArticleAdViewHolder
import com.alvotia.news.ad.viewholder.FbBannerViewHolder
import com.tordatec.common.xlresource.model.ResArticle
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder
import com.xl.basic.coreutils.misc.FeedsHelper
import com.xl.basic.coreutils.net.NetworkUtils
import com.xl.basic.share.ShareManager
import com.xl.basic.xlui.recyclerview.RefreshExRecyclerView
import com.xl.basic.xlui.widget.ErrorBlankView
import com.xl.basic.xlui.widget.NavigationTitleBar
import com.xl.alvotia.module.feeds.R
import com.xl.alvotia.module.feeds.config.FeedsConfig
import com.xl.alvotia.module.feeds.details.article.data.ArticleDataFetcher
import com.xl.alvotia.module.feeds.details.base.ValueHolder
import com.xl.alvotia.module.feeds.report.ReportSession

class FeedsArticleDetailsActivity : AppCompatActivity() {
    var recyclerView: RefreshExRecyclerView? = null
    var adapter: ArticleRecommendAdapter? = null

    /**
     * Created in onCreate and destroyed then nulled in onDestroy; the ?. calls turn later use into
     * no-ops.
     */
    private var dataFetcher: ArticleDataFetcher? = null

    var errorViewStub: ViewStub? = null
    var loadingView: View? = null
    /**
     * label holds the report source, value the parcelled article and key the article id; written
     * by parseStartParameter and changeCurrentContentForArticle.
     */
    val startParams = ValueHolder<ResArticle>()
    /**
     * Created on the first fetchSuctionBottomAd2 call and reused by later calls.
     */
    private var facebookAd: FacebookBannerHolder? = null
    private var reportHelper: ReportSession? = ReportSession(1001)
    override fun finish() {
        super.finish()
        FeedsHelper.launchFromTask(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareManager.InstanceHolder.INSTANCE.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the views exist, so startParams is ready for initData. A false result
        // leaves startParams empty and reports no page view.
        if (parseStartParameter(intent)) {
            reportPageView()
        }
        setContentView(R.layout.activity_feeds_article_details)
        val navigationTitleBar: NavigationTitleBar = findViewById(R.id.nav_title_bar)!!
        navigationTitleBar.setOnBackClick(BackClickListener(this))
        loadingView = findViewById(R.id.detail_loading_layout)
        errorViewStub = findViewById(R.id.error_view_stub)
        adapter = ArticleRecommendAdapter()
        // Stable ids let RecyclerView keep item views matched across the notifyDataSetChanged in
        // refreshContent.
        adapter!!.setHasStableIds(true)
        adapter!!.listAdapter = ResourceClickListener(this)
        adapter!!.setListener(ArticleDetailsRef(this))
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.adapter = adapter
        recyclerView!!.setOnRefreshListener(ArticleLoadMoreListener(this))
        dataFetcher = ArticleDataFetcher()
        // Both callbacks are attached before initData starts loading, so the first results have a
        // receiver.
        dataFetcher!!.loadData(ArticleFetchListener<KeyValueHolder>(this))
        dataFetcher!!.setCallback(ArticleDocumentCallback(this))
        initData()
        // The banner is requested in expanded form when article collapsing is off, and collapsed
        // form when it is on.
        fetchSuctionBottomAd2(!FeedsConfig.instance.isCollapseArticleOn())
    }

    override fun onDestroy() {
        dataFetcher?.destroy()
        dataFetcher = null
        facebookAd?.destroyAd()
        recyclerView?.clearOnScrollListeners()
        recyclerView?.clearOnChildAttachStateChangeListeners()
        recyclerView?.setOnRefreshListener(null)
        recyclerView?.setOnLoadMoreErrorClickListener(null)
        recyclerView?.adapter = null
        recyclerView = null
        errorViewStub = null
        loadingView = null
        window?.decorView?.let {
            (it as ViewGroup).removeAllViews()
        }
        adapter?.listAdapter = null
        adapter?.listener = null

        // Ad holders are reached through the document holder's nested adapter; only holders of the
        // ad-owning types are released.
        adapter?.documentHolder?.adapter?.feedAdHolder?.let {
            if (it is ArticleAdViewHolder) {
                it.releaseAds()
            }
        }

        adapter?.documentHolder?.adapter?.topAdHolder?.let {
            if (it is ArticleAdViewHolder) {
                it.releaseAds()
            }
        }

        adapter?.documentHolder?.adapter?.infoAdHolder?.let {
            if (it is FbBannerViewHolder) {
                it.releaseLoader()
            }
        }

        adapter?.adHolder?.releaseAds()
        adapter = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An intent without an id or article is ignored, so the current page stays.
        if (parseStartParameter(intent)) {
            refreshContent()
        }
    }

    override fun onPause() {
        super.onPause()
        // Flushing at both pause and resume sends pending report data at each visibility change.
        reportHelper?.flush()
        reportHelper?.pause()
    }

    override fun onResume() {
        super.onResume()
        reportHelper?.flush()
        reportHelper?.resume()
    }

    /**
     * Returns false for a null intent or when both res_id and res_data are missing; otherwise
     * fills startParams. Example: empty res_id with an article whose id is a1 gives key a1, while
     * res_id b2 stays b2 even when an article is present.
     */
    private fun parseStartParameter(intent: Intent?): Boolean {
        if (intent == null) {
            return false
        }
        val from = intent.getStringExtra("from")
        val data: ResArticle? = intent.getParcelableExtra("res_data")
        var id = intent.getStringExtra("res_id")
        if (TextUtils.isEmpty(id) && data != null) {
            id = data.id
        }
        if (TextUtils.isEmpty(id) && data == null) {
            return false
        }
        startParams.label = from
        startParams.value = data
        startParams.key = id
        return true
    }

    fun resolveReportFrom(): String? {
        // A null or empty label falls back to article_detail.
        return if (TextUtils.isEmpty(startParams.label)) "article_detail" else startParams.label
    }

    private fun initData() {
        // The fetcher needs the id before loadData calls loadMore.
        dataFetcher?.setArticleId(startParams.key)
        adapter?.setCollapseDocument(FeedsConfig.instance.isCollapseArticleOn())
        loadData()
    }

    fun loadData() {
        loadingView?.visibility = View.VISIBLE
        dataFetcher?.loadMore()
    }

    /**
     * Goes to the fetcher's reload; loadData is the path that calls loadMore.
     */
    fun loadMoreRecommendedData() {
        dataFetcher?.reload()
    }

    private fun refreshContent() {
        // The list is emptied and redrawn before the document is dropped and reloaded, and
        // scrolling to 0 puts the new article at the top; each switch also reports a new page
        // view.
        if (adapter != null) {
            adapter!!.items.clear()
            adapter!!.notifyDataSetChanged()
        }
        adapter?.document = null
        adapter?.setCollapseDocument(FeedsConfig.instance.isCollapseArticleOn())
        recyclerView?.scrollToPosition(0)
        initData()
        reportPageView()
    }

    private fun reportPageView() {
        FeedsHelper.reportDetailShow(resolveReportFrom(), "article", startParams.key, 1001)
        reportHelper?.reportPageView(resolveReportFrom(), "article", startParams.key)
    }

    fun fetchSuctionBottomAd2(isExpand: Boolean) {
        // Nothing is requested while AdConfig.channel011Enabled is false.
        if (!AdConfig.channel011Enabled) {
            return
        }

        val facebookNativeBannerPosId: String = if (isExpand) {
            "YOUR_FB_EXPANDED_PLACEMENT_ID"
        } else {
            "YOUR_FB_COLLAPSED_PLACEMENT_ID"
        }

        // isExpand picks both the placement and the second id, so the two always match.
        val desc = AdPositionDesc(
            "011",
            facebookNativeBannerPosId, if (isExpand) "2073002" else "2043002", 3002.toString(), null
        )

        desc.loadTime = System.currentTimeMillis()

        // The first call inflates the banner layout into fb_native_banner_ad_container and loads
        // through the returned layout; later calls load through the existing holder.
        if (facebookAd == null) {
            facebookAd = FacebookBannerHolder()
            val layout = facebookAd!!.inflateLayout(findViewById<NativeAdLayout>(R.id.fb_native_banner_ad_container),
                    R.layout.fb_native_banner_ad_unit_suction_bottom)
            layout?.loadAd(desc, DefaultFacebookAdListener(desc))
        } else {
            facebookAd!!.loadAd(desc, DefaultFacebookAdListener(desc))
        }
        // Reported even when the layout failed to inflate and no load ran.
        CommonUtils.reportAdRequest(desc)
    }

    /**
     * Hides loading; with no items it shows the error stub, using a network-error message when
     * offline and an empty-feed message otherwise, both with a retry button. The !! calls assume
     * onCreate has run and onDestroy has not.
     */
    fun updateStateView() {
        loadingView?.visibility = View.GONE
        val count = adapter!!.items.size
        if (count > 0) {
            errorViewStub!!.visibility = View.GONE
        } else {
            errorViewStub!!.visibility = View.VISIBLE
            // Looked up only after the stub is made visible, because a ViewStub inflates its
            // layout at that point.
            val errView = findViewById<ErrorBlankView>(R.id.error_blank_layout)!!
            val listener = RetryClickListener(this)
            if (!NetworkUtils.isNetworkAvailable(this)) {
                errView.showNetworkError()
                errView.setActionButton(getString(R.string.commonui_retry), listener)
            } else {
                errView.setBlankViewType(0)
                errView.setBlankContent(R.drawable.commonui_blank_ic_video, R.string.feeds_flow_empty, 0)
                errView.setActionButton(getString(R.string.commonui_retry), listener)
            }
        }
    }

    /**
     * Switches the page to the given article and reloads its content.
     */
    fun changeCurrentContentForArticle(target: ResArticle?) {
        if (target == null) {
            return
        }
        // The label is forced to article_detail, so reports attribute the switch to this page.
        startParams.label = "article_detail"
        startParams.value = target
        startParams.key = target.id
        refreshContent()
    }

    companion object {
        @JvmField
        val TAG: String = FeedsArticleDetailsActivity::class.java.simpleName
    }
}
