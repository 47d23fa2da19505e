/*
 * Provides helpers for a feeds module that open web pages, store links, articles, videos and
 * pictures by building and starting intents, and that build player parameters (VodParam) from
 * URIs, content rows, file paths and feed resources. Analytics reporting runs through createEvent,
 * and the resulting events go out via AppLauncher.LifecycleHelper. Text, time, URL and JSON
 * helpers cover store, resource and ad descriptor parsing. Outgoing server requests pass through
 * dispatchRequest, which may park them with AuthManager, and buildSignedUrl builds its query with
 * appendParams. The object holds a few mutable fields and one shared PushConfig, and networkClient
 * installs a default provider the first time it is read.
 */
package com.xl.basic.coreutils.misc

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.android.volley.Request
import com.aplayer.APlayerAndroid
import com.crashlytics.android.core.CrashlyticsPinningInfoProvider
import com.alvotia.news.ad.AdConfig
import com.alvotia.news.ad.bean.AdPositionDesc
import com.alvotia.news.app.AppLauncher
import com.tordatec.common.xlresource.model.ResArticle
import com.tordatec.common.xlresource.model.ResBlog
import com.tordatec.common.xlresource.model.ResItem
import com.tordatec.common.xlresource.model.ResPicture
import com.tordatec.common.xlresource.model.ResVideo
import com.xl.basic.coreutils.android.SharedPrefs
import com.xl.basic.coreutils.application.ApplicationContextHolder
import com.xl.basic.coreutils.concurrent.ThreadPools
import com.xl.basic.coreutils.date.DateUtils
import com.xl.basic.coreutils.encoding.StringEncoder
import com.xl.basic.coreutils.net.NetworkUtils
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam
import com.xl.basic.module.web.browser.BrowserActivity
import com.xl.basic.module.web.custom.CustomWebViewActivity
import com.xl.basic.module.web.custom.CustomWebViewDialogActivity
import com.xl.basic.module.web.custom.ImmersiveWebViewActivity
import com.xl.basic.modules.business.app.AppService
import com.xl.basic.modules.business.app.DefaultAppService
import com.xl.basic.modules.router.RouterManager
import com.xl.basic.network.EmptyNetworkInfoProvider
import com.xl.basic.network.NetworkConfig
import com.xl.basic.network.NetworkInfoProvider
import com.xl.basic.network.NetworkManager
import com.xl.basic.network.VolleyRequestTask
import com.xl.basic.network.thunderserver.auth.AuthManager
import com.xl.basic.network.thunderserver.crypto.DefaultAesCipher
import com.xl.basic.network.thunderserver.crypto.StringCipher
import com.xl.basic.network.thunderserver.request.BaseRequest
import com.xl.basic.network.thunderserver.request.ServerRequest
import com.xl.basic.network.thunderserver.signature.NameValuePair
import com.xl.basic.network.thunderserver.signature.RequestSigner
import com.xl.basic.network.volley.NetworkClient
import com.xl.basic.packing.JsonConfig
import com.xl.basic.packing.PackingRegistry
import com.xl.basic.push.PushConfig
import com.xl.basic.report.ReportSettings
import com.xl.basic.report.analytics.AnalyticsEvent
import com.xl.basic.report.analytics.AnalyticsManager
import com.xl.basic.report.analytics.appsflyer.AppsFlyerReporter
import com.xl.basic.report.analytics.google.GoogleAnalyticsReporter
import com.xl.basic.report.analytics.hubble.HubbleReporter
import com.xl.basic.share.ShareContent
import com.xl.basic.share.ShareReportCallback
import com.xl.basic.share.jobs.ReportShareLinkJob
import com.xl.basic.share.model.ShareBaseInfo
import com.xl.basic.share.model.ShareConfig
import com.xl.basic.share.model.ShareResBaseInfo
import com.xl.basic.tests.simulate.SimulateEnvironments
import com.xl.basic.web.WebConfig
import com.xl.basic.web.webview.core.UserAgentBuilder
import com.xl.basic.xlui.widget.ErrorBlankView
import com.xl.alvotia.module.feeds.R
import com.xl.alvotia.module.feeds.config.FeedsConfig
import com.xl.alvotia.module.feeds.details.article.FeedsArticleDetailsActivity
import com.xl.alvotia.module.feeds.details.photo.FeedsPhotoDetailsActivity
import com.xl.alvotia.module.feeds.details.video.FeedsVideoDetailsActivity
import com.xl.alvotia.module.feeds.details.video.FeedsVideoPlayActivity
import com.cyvolio.vodplayer.FullscreenPlayerActivity
import com.cyvolio.vodplayer.misc.SafeBitmapDrawable
import com.cyvolio.vodplayer.report.PlayerReportInfo
import io.fabric.sdk.android.services.common.s
import io.fabric.sdk.android.services.common.t
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import java.security.InvalidParameterException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass
import org.json.JSONObject

object FeedsHelper {

@JvmField
var savedText: String? = null

@JvmField
var savedExtraText: String? = null

/**
 * The AES key text of DefaultAesCipher, derived once.
 */
@JvmField
var cachedToken: String? = null

/**
 * The player's http cache folder, with a trailing separator.
 */
@JvmField
var playerCacheDir: String? = null

/**
 * Set when the config server answers "ip forbidden".
 */
@JvmStatic
var ipForbidden: Boolean = false

@JvmStatic
fun openMarketOrUrl(context: Context, url: String) {
    val uri = Uri.parse(url)
    if (TextUtils.equals(uri.scheme, "market")) {
        val storeUri = Uri.parse("https://play.google.com/store/apps/details?id=" + uri.getQueryParameter("id"))
        var intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = storeUri
        intent.setPackage("com.android.vending")
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so every
        // intent in this method adds it in that case.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            // The store app cannot handle the intent, so the fallback is whatever app handles the
            // original market URI.
            intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                // Nothing handles market URIs either, so the https store URL is viewed without a
                // package restriction and any browser may take it.
                intent.data = storeUri
                context.startActivity(intent)
            }
        }
    } else {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = uri
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}

/**
 * Picks the web screen from marker substrings anywhere in the url: xl_showtype=1 opens the
 * dialog-style page, xl_showtype=0 the immersive page, and anything else, including a null or
 * empty url, the regular page.
 */
@JvmStatic
fun openWebPage(context: Context, url: String?, name: String?, fromKey: String?) {
    if (!TextUtils.isEmpty(url) && url!!.contains("xl_showtype=1")) {
        CustomWebViewDialogActivity.start(context, url, fromKey, CustomWebViewDialogActivity::class.java)
        return
    } else if (!TextUtils.isEmpty(url) && url!!.contains("xl_showtype=0")) {
        ImmersiveWebViewActivity.start(context, name, url, fromKey, ImmersiveWebViewActivity::class.java)
        return
    } else {
        CustomWebViewActivity.start(context, url, name, fromKey, CustomWebViewActivity::class.java)
    }
}

/**
 * Follows the same marker rules as openWebPage, but builds each intent through createIntent with
 * the extra source value and starts it on the given context.
 */
@JvmStatic
fun openWebUrl(context: Context, url: String?, name: String?, fromKey: String?, source: String?) {
    if (!TextUtils.isEmpty(url) && url!!.contains("xl_showtype=1")) {
        context.startActivity(CustomWebViewDialogActivity.createIntent(context, fromKey, url, source, CustomWebViewDialogActivity::class.java))
    } else if (!TextUtils.isEmpty(url) && url!!.contains("xl_showtype=0")) {
        context.startActivity(ImmersiveWebViewActivity.createIntent(context, fromKey, url, name, source, ImmersiveWebViewActivity::class.java))
    } else {
        context.startActivity(CustomWebViewActivity.createIntent(context, fromKey, url, name, source, CustomWebViewActivity::class.java))
    }
}

/**
 * True only when the url contains xl_immersion=1; the result is passed to BrowserActivity as its
 * immersion flag.
 */
@JvmStatic
fun isImmersionUrl(url: String?): Boolean {
    return !TextUtils.isEmpty(url) && url!!.contains("xl_immersion=1")
}

@JvmStatic
fun isNullOrUndefined(value: String?): Boolean {
    // Empty text and the literals null or undefined, in any letter case, all count as absent, so
    // "NULL" gives true.
    return TextUtils.isEmpty(value) || "null".equals(value, ignoreCase = true) || "undefined".equals(value, ignoreCase = true)
}

@JvmStatic
fun isValidText(value: String?): Boolean {
    // The -- text is the placeholder that getMusicQualityLabel returns for an empty quality, so it
    // counts as not valid here.
    return !TextUtils.isEmpty(value) && "--" != value
}

@JvmStatic
fun isValidLabel(value: String?): Boolean {
    // Applies the same rule as isValidText: empty text and -- are rejected.
    return !TextUtils.isEmpty(value) && "--" != value
}

@JvmStatic
fun openBrowserPage(c: Context, url: String?, name: String?, fromKey: String?) {
    BrowserActivity.startBrowser(c, url, name, isImmersionUrl(url), fromKey)
}

/**
 * An empty url does nothing. Type 2 opens the in-app web page through openWebUrl, type 3 hands the
 * url to openMarketOrUrl and swallows any exception such as a missing activity, and every other
 * type opens BrowserActivity.
 */
@JvmStatic
fun openByType(context: Context, url: String?, name: String?, type: Int, fromKey: String?, source: String?) {
    if (TextUtils.isEmpty(url)) {
        return
    }
    if (type == 2) {
        openWebUrl(context, url, name, fromKey, source)
    } else if (type == 3) {
        try {
            openMarketOrUrl(context, url!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } else {
        BrowserActivity.startBrowser(context, url, fromKey, isImmersionUrl(url), source)
    }
}

/**
 * Copies the player description into the event and returns the same event so calls can chain;
 * is_simple_player is always written as 0, and player_version is read from the APlayer library at
 * call time.
 */
@JvmStatic
fun fillPlayerParams(playerInfo: PlayerReportInfo, event: AnalyticsEvent): AnalyticsEvent {
    event.put("player_type", playerInfo.playerType)
    event.put("playmode", playerInfo.playMode)
    event.put("player_core", playerInfo.playerCore)
    event.put("recycle_mode", playerInfo.recycleMode)
    event.put("is_simple_player", 0)
    event.put("player_version", APlayerAndroid.getVersion())
    event.put("xlres_type", playerInfo.resType)
    event.put("xlres_id", playerInfo.resId)
    event.put("xlres_publish_id", playerInfo.resPublishId)
    return event
}

/**
 * The event is sent through the lifecycle helper like the other report methods here, and
 * detail_type is passed through unchanged.
 */
@JvmStatic
fun reportDetailShow(from: String?, resourceType: String?, resId: String?, detailType: Int) {
    val event = createEvent("alvotia_detail", "detail_show")
    event.put("from", from)
    event.put("resource_type", resourceType)
    event.put("resource_id", resId)
    event.put("detail_type", detailType)
    AppLauncher.LifecycleHelper.reportEvent(event)
}

@JvmStatic
fun reportShareClick(content: ShareContent?) {
    // A null content sends nothing, unlike reportShareTo.
    if (content == null) return
    val event = createEvent("alvotia_share", "share_click")

    fillShareParams(event, content)

    AppLauncher.LifecycleHelper.reportEvent(event)
}

/**
 * A null content still sends the event, just without share fields, because fillShareParams returns
 * early on null.
 */
@JvmStatic
fun reportShareTo(content: ShareContent?, sharetype: String?) {
    val event = createEvent("alvotia_share", "share_to")

    fillShareParams(event, content)
    event.put("sharetype", sharetype)

    AppLauncher.LifecycleHelper.reportEvent(event)
}

/**
 * All play events share one event key and differ only by the click id used as the action.
 */
@JvmStatic
fun createPlayEvent(clickId: String?): AnalyticsEvent {
    return createEvent("alvotia_play", clickId)
}

/**
 * The text field works as a marker. App shares report the title as from, type as versioncode and a
 * fixed local type. All other shares report the url as resource_id and the text as resource_type,
 * so the text "url" set by buildShareResInfo gives resource_type url.
 */
@JvmStatic
fun fillShareParams(event: AnalyticsEvent, content: ShareContent?) {
    if (content == null) return
    if ("app" == content.text) {
        event.put("from", content.title)
        event.put("resource_type", "app")
        event.put("versioncode", content.type)
        event.put("type", "local")
    } else {
        event.put("from", content.title)
        event.put("resource_id", content.url)
        event.put("resource_type", content.text)
    }
}

@JvmStatic
fun reportUseGuidance(resCode: String?) {
    val event = createEvent("alvotia_use_guidance", "use_guidance_show")
    event.put("from", resCode)
    AppLauncher.LifecycleHelper.reportEvent(event)
}

/**
 * bottom_tabid is the part before the first underscore of the tab id, for example home_video gives
 * home, while tabid keeps the full id.
 */
@JvmStatic
fun reportTabShow(curTab: String) {
    val event = createEvent("alvotia_homepage", "bottomtab_page_show")
    event.put("bottom_tabid", firstSegment(curTab))
    event.put("tabid", curTab)
    AppLauncher.LifecycleHelper.reportEvent(event)
}

/**
 * Returns the text before the first underscore, or the whole path when it has none. A path of only
 * underscores, such as _, splits into empty parts that are all dropped, so the path itself is
 * returned; _a gives empty text.
 */
@JvmStatic
fun firstSegment(path: String): String {
    // Same splitting rules as java.lang.String#split (trailing empty parts dropped)
    val segments = Pattern.compile("_").split(path)
    return if (segments.isNotEmpty()) {
        segments[0]
    } else path
}

/**
 * Builds its event through createPlayEvent, so it uses the play key with the action
 * musicplayer_page_click and the given id as clickid.
 */
@JvmStatic
fun reportMusicClick(clickId: String?) {
    val event = createPlayEvent("musicplayer_page_click")
    event.put("clickid", clickId)
    AppLauncher.LifecycleHelper.reportEvent(event)
}

@JvmStatic
fun reportShareOpen(fileId: String?, pubId: String?, filename: String?, clickId: String?) {
    val event = createEvent("alvotia_music_tips", "music_tips_click")
    event.put("filename", filename)
    event.put("xlres_id", fileId)
    event.put("xlres_publish_id", pubId)
    event.put("clickid", clickId)
    AppLauncher.LifecycleHelper.reportEvent(event)
}

/**
 * Reads AnalyticsManager.InstanceHolder.instance three times. For each of the Google, Hubble and
 * AppsFlyer reporters, it adds a new reporter to the reporter group only while that manager
 * reports itself not yet initialized; once initialized, nothing is added.
 */
@JvmStatic
fun registerReporters() {
    val googleManager = AnalyticsManager.InstanceHolder.instance
    val googleReporter = GoogleAnalyticsReporter()
    if (!googleManager.initialized) {
        googleManager.reporterGroup.reporters.add(googleReporter)
    }
    val hubbleManager = AnalyticsManager.InstanceHolder.instance
    val hubbleReporter = HubbleReporter()
    if (!hubbleManager.initialized) {
        hubbleManager.reporterGroup.reporters.add(hubbleReporter)
    }
    val appsFlyerManager = AnalyticsManager.InstanceHolder.instance
    val appsFlyerReporter = AppsFlyerReporter()
    if (!appsFlyerManager.initialized) {
        appsFlyerManager.reporterGroup.reporters.add(appsFlyerReporter)
    }
}

/**
 * A stored value outside 0..2 reads back as 0, so 5 gives 0 and 2 gives 2; an absent key also
 * gives 0.
 */
@JvmStatic
val musicRepeatMode: Int
    get() {
        val ret = SharedPrefs.getInstance(ApplicationContextHolder.getApplicationContext()).preferences
                .getInt("vod_player_repeat_mode", 0)
        return if (ret < 0 || ret > 2) {
            0
        } else ret
    }

/**
 * Returns 0 when the count has never been stored.
 */
@JvmStatic
val favoriteGuideShowCount: Int
    get() = SharedPrefs.getInstance(ApplicationContextHolder.getApplicationContext()).preferences
            .getInt("vod_player_music_favorite_guide_show_count", 0)

/**
 * Maps the quality strings 128, 96, 64, 48, 32 and 16 to localized labels, from premium down to
 * lowest. Empty or null input gives the -- placeholder, and any other value, such as 320, is
 * returned unchanged.
 */
@JvmStatic
fun getMusicQualityLabel(quality: String?): String? {
    if (TextUtils.isEmpty(quality)) {
        return "--"
    }
    val appContext = ApplicationContextHolder.getApplicationContext()
    return if ("128" == quality) {
        appContext.getString(com.cyvolio.vodplayer.R.string.vod_player_music_quality_premium)
    } else if ("96" == quality) {
        ApplicationContextHolder.getApplicationContext().getString(com.cyvolio.vodplayer.R.string.vod_player_music_quality_high)
    } else if ("64" == quality) {
        ApplicationContextHolder.getApplicationContext().getString(com.cyvolio.vodplayer.R.string.vod_player_music_quality_normal)
    } else if ("48" == quality) {
        ApplicationContextHolder.getApplicationContext().getString(com.cyvolio.vodplayer.R.string.vod_player_music_quality_medium)
    } else if ("32" == quality) {
        ApplicationContextHolder.getApplicationContext().getString(com.cyvolio.vodplayer.R.string.vod_player_music_quality_low)
    } else if ("16" == quality) {
        ApplicationContextHolder.getApplicationContext().getString(com.cyvolio.vodplayer.R.string.vod_player_music_quality_lowest)
    } else {
        quality
    }
}

/**
 * The packed JSON is reloaded on every call. A missing key or an empty value falls back to
 * the package registry with the given default.
 */
@JvmStatic
fun getPackedValue(key: String?, defaultValue: String?): String? {
    val config = PackingRegistry.config
    config.load()
    val json = config.json
    var value: String? = null
    if (json != null) {
        // optString with a null fallback yields null for a missing key, so the registry lookup
        // with the default applies below.
        value = json.optString(key, null)
    }
    return if (TextUtils.isEmpty(value)) PackingRegistry.registry.getPackageName(key, defaultValue) else value
}

/**
 * The file is loaded before returning, so the caller gets a config whose content has already been
 * read.
 */
@JvmStatic
fun loadJsonConfig(file: File?): JsonConfig {
    val config = JsonConfig(file)
    config.load()
    return config
}

/**
 * The title is the last path segment, so /a/b/clip.mp4 gives clip.mp4. When the path ends in a
 * separator, or contains none, that segment is empty and the whole path becomes the title, so
 * /a/b/ stays /a/b/ and clip stays clip.
 */
@JvmStatic
fun parseUriParam(uri: Uri): VodParam {
    val vodParam = VodParam()
    vodParam.url = uri.toString()

    var path: String? = uri.path
    if (!TextUtils.isEmpty(path)) {
        val index = path!!.lastIndexOf(File.separator)
        if (index >= 0) {
            path = if (index + 1 < path.length) path.substring(index + 1) else ""
        } else {
            path = ""
        }
    }
    vodParam.title = if (TextUtils.isEmpty(path)) uri.path else path
    vodParam.videoFrom = "default"
    vodParam.playType = 3
    return vodParam
}

/**
 * Queries the content resolver and reads only the first row. The title comes from _display_name,
 * then title, then the file name of an absolute _data path without its extension; size comes from
 * _size; and the url is _data or, when that column is absent, the uri text. A failed query or an
 * empty result returns the VodParam without any fields set here.
 */
@JvmStatic
fun parseContentUri(context: Context, uri: Uri): VodParam {
    val vodParam = VodParam()

    var cursor: Cursor? = null
    try {
        // A query failure is printed and leaves cursor null, which skips all field reads below.
        cursor = context.contentResolver.query(uri, null, null, null, null)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    if (cursor != null && cursor.moveToFirst()) {
        var videoTitle: String? = ""
        var videoSize = 0L
        val videoPath: String?

        var ret = cursor.getColumnIndex("_display_name")
        if (ret >= 0) {
            videoTitle = cursor.getString(ret)
        }
        ret = cursor.getColumnIndex("_size")
        if (ret >= 0) {
            videoSize = cursor.getLong(ret)
        }
        ret = cursor.getColumnIndex("_data")
        videoPath = if (ret >= 0) {
            cursor.getString(ret)
        } else {
            uri.toString()
        }
        if (TextUtils.isEmpty(videoTitle)) {
            ret = cursor.getColumnIndex("title")
            if (ret >= 0) {
                videoTitle = cursor.getString(ret)
            }
        }

        // As a last resort, /sdcard/Movies/trip.mp4 splits into segments ending in trip.mp4, which
        // becomes trip. A name like .nomedia, whose dot sits at index 0, leaves the title empty.
        if (TextUtils.isEmpty(videoTitle) && videoPath != null && videoPath.startsWith("/")) {
            val segments: Array<String> = Pattern.compile("/").split(videoPath)
            if (segments.isNotEmpty()) {
                val lastSegment = segments[segments.size - 1]
                val lastIndex = lastSegment.lastIndexOf(".")
                if (lastIndex > 0) {
                    videoTitle = lastSegment.substring(0, lastIndex)
                }
            }
        }

        vodParam.url = videoPath
        vodParam.title = videoTitle
        vodParam.size = videoSize
        vodParam.videoFrom = "default"
        vodParam.playType = 1
    }
    // Closed whenever a cursor was returned, including when it had no rows.
    cursor?.close()

    return vodParam
}

@JvmStatic
fun buildVodParamFromPath(path: String): VodParam {
    val vodParam = VodParam()
    vodParam.url = path
    var fileSize: Long = 0
    try {
        val file = File(path)
        if (file.exists()) {
            fileSize = file.length()
        }
    } catch (e: Exception) {
    }

    vodParam.size = fileSize
    if (path.contains("/")) {
        vodParam.title = path.substring(path.lastIndexOf("/") + 1)
    } else {
        vodParam.title = path
    }
    vodParam.videoFrom = "default"
    vodParam.playType = if (path.startsWith("http://") || path.startsWith("https://")) 3 else 1
    return vodParam
}

/**
 * Maps a feed video resource to player parameters with playType 3, the caller's from key as the
 * video source, the resource id and type for reporting, and full screen off.
 */
@JvmStatic
fun buildVodParamFromVideo(itemSrc: ResVideo, fromKey: String?): VodParam {
    val vodParam = VodParam()
    vodParam.title = itemSrc.title
    vodParam.imageUrl = itemSrc.poster
    vodParam.duration = itemSrc.duration
    vodParam.refUrl = itemSrc.origin
    vodParam.playType = 3
    vodParam.videoFrom = fromKey

    vodParam.resId = itemSrc.id
    vodParam.resType = itemSrc.type

    vodParam.fullScreen = false
    return vodParam
}

/**
 * Today and yesterday become localized labels. Yesterday is tested by moving now back exactly 24
 * hours and checking that instant's day; older dates use the pattern given to
 * DateUtils.formatDate.
 */
@JvmStatic
fun getDateLabel(date: Long): String {
    val context = ApplicationContextHolder.getContext()
    val msAll = System.currentTimeMillis()
    return if (DateUtils.isSameDay(msAll, date)) {
        context.getString(R.string.date_today)
    } else if (DateUtils.isSameDay(msAll - 24 * 3600 * 1000, date)) {
        context.getString(R.string.date_yesterday)
    } else DateUtils.formatDate("EEE MMM dd, yyy", date)
}

/**
 * Wraps formatClock without forced hours, so 59,500 ms gives 01:00 and 3,725,000 ms gives
 * 01:02:05.
 */
@JvmStatic
fun formatTime(ms: Long): String {
    return formatClock(ms, false)
}

/**
 * Uses the same formatting as formatTime; the value is taken as milliseconds.
 */
@JvmStatic
fun formatDuration(duration: Long): String {
    return formatClock(duration, false)
}

/**
 * Null or empty input is returned as is, and an unsupported encoding gives null instead of the
 * input.
 */
@JvmStatic
fun encodeUtf8(s: String?): String? {
    var result = s
    if (!TextUtils.isEmpty(result)) {
        try {
            result = StringEncoder.INSTANCE.encode(result, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            result = null
        }
    }
    return result
}

/**
 * Returns null for null input and for any decoding failure, such as a malformed percent sequence
 * or an unknown encoding name, since every exception is swallowed; plus signs decode to spaces.
 */
@JvmStatic
fun decodeUrl(src: String?, encoding: String?): String? {
    var decodeStr: String? = null
    try {
        if (src != null) {
            decodeStr = URLDecoder.decode(src, encoding)
        }
    } catch (e: Exception) {
    }

    return decodeStr
}

/**
 * The number in the text, or the default when it is empty or not a number.
 */
@JvmStatic
fun parseInt(value: String?, defaultValue: Int): Int {
    if (TextUtils.isEmpty(value)) {
        return defaultValue
    }
    return try {
        // Surrounding whitespace is trimmed, so " 42 " gives 42, while "4.2" falls back to the
        // default.
        Integer.parseInt(value!!.trim())
    } catch (e: NumberFormatException) {
        defaultValue
    }
}

/**
 * 解析链接中的errorId
 */
@JvmStatic
fun parseErrorId(url: String?, defaultId: Int): Int {
    var ret = defaultId
    if (TextUtils.isEmpty(url)) {
        return ret
    }
    // Looks for a |errorId|value| segment anywhere in the url, so ...|errorId|404|... gives 404.
    // No match or a value that is not a number keeps the default.
    val regex = "\\|errorId\\|([^|]+)\\|"
    val pattern = Pattern.compile(regex)
    val matcher = pattern.matcher(url)
    if (matcher.find()) {
        try {
            val idStr = matcher.group(1)
            ret = Integer.parseInt(idStr)
        } catch (e: Throwable) {
            // nothing to do
        }

    }
    return ret
}

/**
 * 获取host
 */
@JvmStatic
fun getUriHost(url: String?): String? {
    if (!TextUtils.isEmpty(url)) {
        var uri: Uri? = null
        try {
            uri = Uri.parse(url)
        } catch (th: Throwable) {
            uri = null
        }

        return if (uri != null) {
            uri.host
        } else {
            ""
        }
    }
    return ""
}

/**
 * Uses java.net.URL, so an unknown protocol or an unparsable url throws MalformedURLException and
 * yields empty text; the elvis operator keeps the result from ever being null.
 */
@JvmStatic
fun getUrlHost(url: String?): String {
    var uri: URL? = null
    try {
        uri = URL(url)
    } catch (e: MalformedURLException) {
    }

    return uri?.getHost() ?: ""
}

/**
 * Returns the simulated test device id only for the alpha build type or while a test simulation is
 * active. Every other case, and any error while checking, gives empty text.
 */
@JvmStatic
val cachedValue: String?
    get() {
        try {
            if ("alpha" == ReportSettings.buildType ||
                SimulateEnvironments.isInTestsSimulate()
            ) {
                return SimulateEnvironments.getTestDeviceId()
            }
        } catch (th: Throwable) {
        }

        return ""
    }

@JvmStatic
fun isNetworkDebug(): Boolean {
    // Returns NetworkConfig.useHttps unchanged.
    return NetworkConfig.useHttps
}

@JvmStatic
fun setContentType(info: ShareBaseInfo, contentType: String?) {
    info.contentType = contentType
}

/**
 * Returns the installed package file from ApplicationInfo.sourceDir, or null when there is no
 * application info or any error occurs.
 */
@JvmStatic
val appSourceFile: File?
    get() {
        var file: File? = null
        try {
            val applicationInfo = ApplicationContextHolder.getApplicationContext().getApplicationInfo() ?: return null
            file = File(applicationInfo.sourceDir)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return file
    }

/**
 * A null view returns false and does nothing. With forceShow, the view is shown with a refresh
 * action and the method returns true: offline it shows the network error, and online it shows the
 * network tips image while loading more or the empty-feed image otherwise. Without forceShow, the
 * view is hidden and the method returns false.
 */
@JvmStatic
fun updateBlankView(blankView: ErrorBlankView?, isLoadingMore: Boolean, forceShow: Boolean, onClickListener: View.OnClickListener?): Boolean {
    if (blankView == null) {
        return false
    }
    if (forceShow) {
        blankView.setActionButtonVisibility(View.VISIBLE)
        blankView.setVisibility(View.VISIBLE)
        val context = blankView.getContext()
        if (!NetworkUtils.isNetworkAvailable(ApplicationContextHolder.getGlobalContext())) {
            blankView.showNetworkError()
            blankView.setActionButton(context.getString(R.string.commonui_refresh), onClickListener)
        } else {
            if (isLoadingMore) {
                blankView.setBlankViewType(0)
                blankView.setBlankContent(R.drawable.commonui_blank_ic_network, R.string.network_unavailable_tips, 0)
                blankView.setActionButton(context.getString(R.string.commonui_refresh), onClickListener)
            } else {
                blankView.setBlankViewType(0)
                blankView.setBlankContent(R.drawable.commonui_blank_ic_video, R.string.feeds_flow_empty, 0)
                blankView.setActionButton(context.getString(R.string.commonui_refresh), onClickListener)
            }
        }
        return true
    } else {
        blankView.setVisibility(View.GONE)
    }
    return false
}

/**
 * Starts from the WebView user agent, sets the product to the product name and version code, then
 * appends tokens for flavor, channel, two trimmed forms of the device id, the device language and
 * the version name. How each boolean flag affects a token is up to UserAgentBuilder.
 */
@JvmStatic
fun buildUserAgent(webviewUserAgent: String?): UserAgentBuilder {
    val builder = UserAgentBuilder(webviewUserAgent)
    builder.product = " " + WebConfig.productName + "/" + WebConfig.getInstance().versionCode
    builder.appendProduct("appFlavor", WebConfig.flavor, true)
    builder.appendProduct("channel", WebConfig.getChannel(), true)
    builder.appendProduct("ZGV2aWNlX22", encodeDeviceId(WebConfig.getInstance().deviceId), true)
    builder.appendProduct("ZGV2aWNlX2l", encodeLastDeviceChars(WebConfig.getInstance().deviceId), false)
    // Reading networkClient here installs the default network info provider if none was set.
    builder.appendProduct("language", networkClient.getDeviceLanguage(), false)
    builder.appendProduct("VersionName", WebConfig.getInstance().versionName, true)
    return builder
}

/**
 * Ids of 10 characters or fewer pass through whole; longer ones keep the first five and last five
 * characters, so 0123456789abcdef gives 01234bcdef.
 */
@JvmStatic
private fun encodeDeviceId(deviceId: String?): String? {
    return if (TextUtils.isEmpty(deviceId) || deviceId!!.length <= 10) {
        deviceId
    } else deviceId.substring(0, 5) + deviceId.substring(deviceId.length - 5)
}

/**
 * Keeps the last four characters, so 0123456789abcdef gives cdef; ids of four characters or fewer
 * pass through.
 */
@JvmStatic
private fun encodeLastDeviceChars(deviceId: String?): String? {
    return if (TextUtils.isEmpty(deviceId) || deviceId!!.length <= 4) {
        deviceId
    } else deviceId.substring(deviceId.length - 4)
}

/**
 * Any partial second is rounded up, so 1 ms shows as 00:01. Hours appear when nonzero or forced,
 * and every field under 10 gets a leading zero. So 3,725,000 ms gives 01:02:05, 5,000 ms with
 * showHours gives 00:00:05, and -2,000 ms gives all zeros.
 */
@JvmStatic
fun formatClock(ms: Long, showHours: Boolean): String {
    var seconds = ms / 1000
    if (ms % 1000 != 0L) {
        seconds++
    }

    return if (seconds >= 0) {
        val hour = seconds / 3600
        val minute = seconds / 60 % 60
        val second = seconds % 60

        val stringBuilder = StringBuilder()
        if (hour > 0 || showHours) {
            stringBuilder.append(if (hour < 10) "0" else "").append(hour).append(":")
        }
        stringBuilder.append(if (minute < 10) "0" else "").append(minute).append(":")
                .append(if (second < 10) "0" else "").append(second)
        stringBuilder.toString()
    } else {
        if (showHours) "00:00:00" else "00:00"
    }
}

/**
 * Rounds to the nearest second by adding 500 ms, and uses HH:mm:ss from one hour up and mm:ss
 * below. Each token is replaced in place, seconds first, then minutes, then hours. Without an hour
 * token, minutes are not wrapped at 60. So 61,499 ms gives 01:01 and 3,600,500 ms gives 01:00:01.
 */
@JvmStatic
fun formatPlayTime(ms: Long): String {
    val format: String = if (ms >= 3600000L) "HH:mm:ss" else "mm:ss"
    if (TextUtils.isEmpty(format)) {
        throw InvalidParameterException("Null or empty format string")
    }
    val totalSeconds = Math.max(0L, (ms + 500L) / 1000L)

    var hourToken = "HH"
    val hasHour: Boolean
    if (format.contains("HH")) {
        hasHour = true
    } else if (format.contains("H")) {
        hourToken = "H"
        hasHour = true
    } else {
        hourToken = ""
        hasHour = false
    }

    var minuteToken = "mm"
    val hasMinute: Boolean
    if (format.contains("mm")) {
        hasMinute = true
    } else if (format.contains("m")) {
        minuteToken = "m"
        hasMinute = true
    } else {
        minuteToken = ""
        hasMinute = false
    }

    var secondToken = ""
    var hasSecond = false
    if (format.contains("ss")) {
        secondToken = "ss"
        hasSecond = true
    } else if (format.contains("s")) {
        secondToken = "s"
        hasSecond = true
    }

    if (!hasHour && !hasMinute && !hasSecond) {
        throw IllegalArgumentException("Illegal format string")
    }

    val seconds = totalSeconds % 60L
    var minutes = totalSeconds / 60L
    var hours = 0L
    if (hasHour) {
        hours = minutes / 60L
        minutes %= 60L
    }

    val builder = StringBuilder(format)
    if (hasSecond) {
        val index = builder.indexOf(secondToken)
        if (index != -1) {
            val value = seconds.toString()
            // A doubled token such as ss pads values under 10 with a zero, while a single s would
            // write 5 as 5.
            val text = if (seconds < 10L && secondToken.length > 1) "0$value" else value
            builder.replace(index, secondToken.length + index, text)
        }
    }
    if (hasMinute) {
        val index = builder.indexOf(minuteToken)
        if (index != -1) {
            val value = minutes.toString()
            val text = if (minutes < 10L && minuteToken.length > 1) "0$value" else value
            builder.replace(index, minuteToken.length + index, text)
        }
    }
    if (hasHour) {
        val index = builder.indexOf(hourToken)
        if (index != -1) {
            val value = hours.toString()
            val text = if (hours < 10L && hourToken.length > 1) "0$value" else value
            builder.replace(index, hourToken.length + index, text)
        }
    }
    return builder.toString()
}

/**
 * A LayerDrawable draws its first layer first, so the cover color from the player resources is
 * painted on top of the bitmap.
 */
@JvmStatic
fun createCoverDrawable(context: Context, bitmap: Bitmap?): Drawable {
    val drawables = arrayOf<Drawable>(
            SafeBitmapDrawable(context.resources, bitmap),
            ColorDrawable(context.resources.getColor(com.cyvolio.vodplayer.R.color.vod_music_player_bg_cover))
    )
    return LayerDrawable(drawables)
}

/**
 * Nothing runs without a listener. Otherwise a job is filled with the listener, package name and
 * share info and handed to the shared thread pool instead of running on the calling thread.
 */
@JvmStatic
fun reportShareLink(pkgName: String?, info: ShareBaseInfo?, listener: ShareReportCallback?) {
    if (listener == null) {
        return
    }
    val job = ReportShareLinkJob()
    job.listener = listener
    job.packageName = pkgName
    job.data = info
    ThreadPools.executor.execute(job)
}

/**
 * Created when FeedsHelper is first loaded and returned by getConfig.
 */
private val pushConfig = PushConfig()

/**
 * The push settings, one shared instance.
 */
@JvmStatic
fun getConfig(): PushConfig {
    return pushConfig
}

/**
 * Falls back to DefaultAppService.INSTANCE when the router has no AppService registered.
 */
@JvmStatic
val appService: AppService
    get() = RouterManager.ServiceHolder.instance.getService(AppService::class.java) ?: DefaultAppService.INSTANCE

/**
 * Only the first entry of getRunningTasks(1) is checked. When it matches the rule below, the app
 * service builds a launch intent that is started from the given activity.
 */
@JvmStatic
fun launchFromTask(c: Activity) {
    val activityManager = ApplicationContextHolder.getGlobalContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val taskInfo: ActivityManager.RunningTaskInfo = activityManager.getRunningTasks(1)[0]
    // Relaunch only when the task's base activity is also its top activity
    if (taskInfo.baseActivity == taskInfo.topActivity) {
        val intent = appService.createLaunchIntent(c)
        c.startActivity(intent)
    }
}

/**
 * Joins items with a comma and a space, so a and b give "a, b"; when CommonUtils.isEmpty reports
 * the list as empty, the result is empty text.
 */
@JvmStatic
fun joinList(list: List<String>?): String {
    val builder = StringBuilder()
    if (!CommonUtils.isEmpty(list)) {
        for (s in list!!) {
            builder.append(if (builder.length > 0) ", " else "").append(s)
        }
    }
    return builder.toString()
}

/**
 * Sharing starts disabled, and contentType is set only for a non-empty resType. The listener is a
 * ShareContent whose title is the from value and whose text is url, which fillShareParams later
 * reports as resource_type url.
 */
@JvmStatic
fun buildShareResInfo(uri: String?, title: String?, from: String?, resType: String?, config: ShareConfig?): ShareResBaseInfo {
    val info = ShareResBaseInfo()
    info.uri = uri
    info.enabled = false
    info.title = title
    info.fromSource = from
    info.config = config
    if (!TextUtils.isEmpty(resType)) {
        info.contentType = resType
    }

    val shareContent = ShareContent()
    shareContent.title = from
    shareContent.text = "url"
    info.listener = shareContent
    return info
}

/**
 * Assumes the KClass is a ClassReference, and the cast throws ClassCastException otherwise. A
 * primitive jClass is mapped to its boxed class, so Int::class gives java.lang.Integer and void
 * gives Void; other classes return unchanged.
 */
@JvmStatic
@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun <T : Any> KClass<T>.toJavaClass(): Class<T> {
    var type: Class<*> = (this as ClassReference).jClass
    if (!type.isPrimitive) {
        return type as Class<T>
    }
    // Map primitive classes to their boxed counterparts
    when (type.name) {
        "double" -> type = Double::class.javaObjectType
        "int" -> type = Int::class.javaObjectType
        "byte" -> type = Byte::class.javaObjectType
        "char" -> type = Char::class.javaObjectType
        "long" -> type = Long::class.javaObjectType
        "void" -> type = Void::class.java
        "boolean" -> type = Boolean::class.javaObjectType
        "float" -> type = Float::class.javaObjectType
        "short" -> type = Short::class.javaObjectType
        else -> {
        }
    }
    return type as Class<T>
}

/**
 * Installs an EmptyNetworkInfoProvider on the NetworkManager singleton the first time none is set,
 * so later reads, including buildUserAgent, get that same provider.
 */
@JvmStatic
val networkClient: NetworkInfoProvider
    get() {
        val manager = NetworkManager.instance
        if (manager.infoProvider == null) {
            manager.infoProvider = EmptyNetworkInfoProvider(manager)
        }
        return manager.infoProvider
    }

@JvmStatic
val cryptoCipher: StringCipher
    get() = DefaultAesCipher.INSTANCE

/**
 * Builds a TLS context whose only trust manager is made from the provider's key store stream and
 * password together with the provider. No key managers or random source are passed, so the
 * defaults of SSLContext.init apply.
 */
@JvmStatic
@Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
fun createPinnedSocketFactory(provider: CrashlyticsPinningInfoProvider): SSLSocketFactory {
    val sslContext = SSLContext.getInstance("TLS")
    val keyStore = io.fabric.sdk.android.services.network.g(provider.keyStoreStream, provider.keyStorePassword)
    sslContext.init(null, arrayOf<TrustManager>(io.fabric.sdk.android.services.network.f(keyStore, provider)), null)
    return sslContext.socketFactory
}

/**
 * The url with the params and their "sign" (RequestSigner.DEFAULT over the params, "" when signing
 * fails) as its query.
 */
@JvmStatic
fun buildSignedUrl(url: String?, params: Map<String, Any?>): String? {
    val pairs = ArrayList<NameValuePair>()
    for ((key, value) in params) {
        // A null value is signed as empty text, matching how appendParams writes null values.
        pairs.add(NameValuePair(key, value?.toString() ?: ""))
    }
    // The LinkedHashMap copy keeps the caller's order and adds sign last, so {a=1, b=null} gives
    // ?a=1&b=&sign=value; a caller-supplied sign key is replaced.
    val signedParams = LinkedHashMap<String, Any?>(params)
    signedParams["sign"] = try {
        RequestSigner.DEFAULT.sign(pairs)
    } catch (e: IOException) {
        ""
    }
    return appendParams(url, signedParams)
}

@JvmStatic
fun addVolleyRequest(request: Request<*>) {
    NetworkClient.getRequestQueue().add(request)
}

/**
 * When HTTPS is on, a BaseRequest first triggers a new authorize, which binds the token to the
 * device, if the bound device id differs from the device id. After that check, the request is
 * parked instead of sent while a token request is in flight.
 */
@JvmStatic
fun dispatchRequest(request: ServerRequest) {
    if (request is BaseRequest<*> && NetworkConfig.useHttps) {
        val authManager = AuthManager.getInstance()
        val authInfo = authManager.authInfo
        if (authInfo != null) {
            val currentDeviceId = authInfo.bindDeviceId
            val targetDeviceId = NetworkConfig.getAppConfig().getHubbleDeviceId()
            if (!Objects.equals(currentDeviceId, targetDeviceId)) {
                authManager.requestToken(true, true)
            }
        }

        //check locking processing auth
        val lockManager = AuthManager.getInstance()
        if (lockManager.requesting.get() || lockManager.authorizing.get()) {
            // The parked request is handed to AuthManager, and this method does not send it.
            AuthManager.getInstance().addBlockedRequest(request)
            return
        }
    }
    // On the main thread, the request runs through a VolleyRequestTask on the shared executor. Off
    // the main thread, it is converted with toVolleyRequest and queued directly.
    if (CommonUtils.isMainThread()) {
        val task = VolleyRequestTask(request)
        ThreadPools.executor.execute(task)
    } else {
        NetworkClient.getRequestQueue().add((request as BaseRequest<*>).toVolleyRequest())
    }
}

/**
 * With channel 011 on, the result is the 011 middle position, linked to a 002 start position when
 * 002 is also on. With only 002 on, the result is an empty placeholder whose link is the 002
 * position. With neither on, the result is null; each real position passes 3001 as text.
 */
@JvmStatic
fun buildAdPositions(userId: String, startAdId: String, middleAdId: String): AdPositionDesc? {
    var pos: AdPositionDesc? = null
    if (AdConfig.helper.channel011Enabled) {
        var startPos: AdPositionDesc? = null
        if (AdConfig.helper.channel002Enabled) {
            startPos = AdPositionDesc("002", startAdId, userId, 3001.toString(), null)
        }
        pos = AdPositionDesc("011", middleAdId, userId, 3001.toString(), startPos)
    } else {
        if (AdConfig.helper.channel002Enabled) {
            val startPos = AdPositionDesc("002", startAdId, userId, 3001.toString(), null)
            pos = AdPositionDesc("", "", "", "", startPos)
        }
    }
    return pos
}

@JvmStatic
fun startsWithOptional(str: String, prefix: String, ignoreCase: Boolean = false): Boolean {
    return if (!ignoreCase) {
        str.startsWith(prefix)
    } else {
        // regionMatches returns false when the prefix is longer than str, and with ignoreCase ABC
        // starts with ab.
        str.regionMatches(0, prefix, 0, prefix.length, ignoreCase)
    }
}

@JvmStatic
fun equalsOptional(str: String?, anotherStr: String?, ignoreCase: Boolean): Boolean {
    // Two nulls count as equal, while null against any text does not.
    return if (str == null) {
        anotherStr == null
    } else {
        str.equals(anotherStr, ignoreCase)
    }
}

/**
 * Appends the params to the url as query parameters; null values become empty strings.
 */
@JvmStatic
fun appendParams(url: String?, params: Map<String, Any?>?): String? {
    var result = url
    if (params != null && !params.isEmpty()) {
        if (result == null) {
            result = ""
        }
        val encodeBuilder = StringBuilder(result)
        val encodeEntryIter = params.entries.iterator()
        val encodeEntry = encodeEntryIter.next()
        val value = encodeEntry.value
        val encodeValue = if (value == null) "" else value.toString()

        if (result.contains("?")) {
            encodeBuilder.append('&').append(encodeEntry.key).append('=').append(encodeValue)
        } else {
            encodeBuilder.append('?').append(encodeEntry.key).append('=').append(encodeValue)
        }

        while (encodeEntryIter.hasNext()) {
            val nextEntry = encodeEntryIter.next()
            val nextValue = nextEntry.value
            val nextEncodeValue = if (nextValue == null) "" else nextValue.toString()
            encodeBuilder.append('&').append(nextEntry.key).append('=').append(nextEncodeValue)
        }
        result = encodeBuilder.toString()
    }
    return result
}

@JvmStatic
fun Int.classifyHttpStatus(): Int {
    // 2xx and 4xx give 0, while 3xx and everything else, including 1xx, 5xx and negative values,
    // give 1; so 404 gives 0 and 503 gives 1.
    return when (this) {
        in 200..299 -> 0
        in 300..399 -> 1
        in 400..499 -> 0
        else -> 1
    }
}

@JvmStatic
fun newThreadFactory(name: String?): ThreadFactory {
    // A fresh counter starting at 1 is created on each call and passed with the name to s.
    val tNum = AtomicLong(1)
    return s(name, tNum)
}

/**
 * Dispatches on res_type. article goes to ResArticle.fromJson. blog reads the detail object's
 * b_type, where 1 and 2 build a ResPicture and 3 a ResVideo, each carrying that b_type. A missing
 * detail, a missing or other b_type, and an empty or unknown res_type all give null.
 */
@JvmStatic
fun parseResItem(json: JSONObject): ResItem? {
    val type = json.optString("res_type")
    if (TextUtils.isEmpty(type)) {
        return null
    }

    if ("article" == type) {
        return ResArticle.fromJson(json)
    }
    if ("blog" == type) {
        var blogItem: ResBlog? = null
        if (json.length() != 0) {
            val detailJson = json.optJSONObject("detail")
            if (detailJson != null) {
                when (val blogType = detailJson.optInt("b_type")) {
                    1, 2 -> {
                        val blogPicture = ResPicture()
                        blogPicture.setBlogType(blogType)
                        ResPicture.fillPictureFromJson(blogPicture, detailJson)
                        blogItem = blogPicture
                    }

                    3 -> {
                        val blogVideo = ResVideo()
                        blogVideo.blogType = blogType
                        blogItem = ResVideo.fillVideoFromJson(blogVideo, detailJson)
                    }
                }
            }
        }
        return blogItem
    }
    return null
}

@JvmStatic
fun createEvent(key: String?, action: String?): AnalyticsEvent {
    // The action is stored both as eventAction and as attribute1, with a null action written as
    // empty text in the attribute; every report method in this object builds its event here.
    val event = AnalyticsEvent(key)
    event.eventAction = action
    event.put("attribute1", action ?: "")
    return event
}


@JvmStatic
fun openArticle(context: Context, itemSrc: ResArticle?, from: String?) {
    // res_data carries the item itself and from carries the source key, the same extras that
    // openVideo and openPicture set.
    val intent = Intent(context, FeedsArticleDetailsActivity::class.java)
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    intent.putExtra("from", from)
    intent.putExtra("res_data", itemSrc)
    context.startActivity(intent)
}

@JvmStatic
fun getVideoPlayIntent(context: Context): Intent {
    val usePlayPage: Boolean
    // The config's on flag chooses the screen. A missing config or flag defaults to the immersive
    // play page, and false selects the details page.
    val config = FeedsConfig.instance.getJsonObject("feeds_use_immersive_play_page")
    if (config != null) {
        usePlayPage = config.optBoolean("on", true)
    } else {
        usePlayPage = true
    }

    return if (usePlayPage) {
        Intent(context, FeedsVideoPlayActivity::class.java)
    } else {
        Intent(context, FeedsVideoDetailsActivity::class.java)
    }
}

@JvmStatic
fun openResItem(context: Context, item: ResItem?,
                from: String?) {
    // Items of any other type, and null, are ignored.
    if (item is ResArticle) {
        openArticle(context, item, from)
    } else if (item is ResVideo) {
        openVideo(context, item, from)
    } else if (item is ResPicture) {
        openPicture(context, item, from)
    }
}

@JvmStatic
fun createShutdownHook(serviceName: String?, executor: ExecutorService?) {
    // Registers a JVM shutdown hook thread named after the service, whose runnable is t built from
    // the service name, the executor and a two-second timeout.
    Runtime.getRuntime().addShutdownHook(
            Thread(
                    t(serviceName, executor, 2, TimeUnit.SECONDS),
                    "Crashlytics Shutdown Hook for $serviceName"
            )
    )
}

@JvmStatic
fun openVideo(context: Context, itemSrc: ResVideo,
              from: String?) {
    // Blog type 2 videos go straight to the full-screen player with parameters from
    // buildVodParamFromVideo; all other videos open the screen chosen by getVideoPlayIntent with
    // the resource as res_data.
    if (itemSrc.blogType == 2) {
        FullscreenPlayerActivity.start(
                context,
                buildVodParamFromVideo(itemSrc, from)
        )
    } else {
        val intent = getVideoPlayIntent(context)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra("from", from)
        intent.putExtra("res_data", itemSrc)
        context.startActivity(intent)
    }
}

@JvmStatic
fun openPicture(context: Context, itemSrc: ResPicture?, from: String?) {
    val intent = Intent(context, FeedsPhotoDetailsActivity::class.java)
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    intent.putExtra("from", from)
    intent.putExtra("res_data", itemSrc)
    context.startActivity(intent)
}


/**
 * Builds, but does not start, a details intent for the resource type: article opens the article
 * page, blog_video the screen from getVideoPlayIntent, and blog_picture and blog_gif the photo
 * page. Only res_id and from are passed, so the screen gets the id rather than the resource; an
 * empty or unknown type returns null.
 */
@JvmStatic
fun buildAd(context: Context, resType: String?, itemId: String?, from: String?): Intent? {
    var type = -1
    if (!TextUtils.isEmpty(resType)) {
        when (resType) {
            "blog_picture" -> type = 2
            "article" -> type = 0
            "blog_gif" -> type = 3
            "blog_video" -> type = 1
            else -> {
            }
        }

        var intent: Intent? = null
        if (type == 0) {
            intent = Intent(context, FeedsArticleDetailsActivity::class.java)
        } else if (type == 1) {
            intent = getVideoPlayIntent(context)
        } else if (type == 2 || type == 3) {
            intent = Intent(context, FeedsPhotoDetailsActivity::class.java)
        }
        if (intent != null) {
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("res_id", itemId)
            intent.putExtra("from", from)
            return intent
        }
    }
    return null
}
}
