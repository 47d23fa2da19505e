/*
 * Home-tab fragment that shows one web page described by a HomeTabInfo. newInstance stores the url
 * and tab info as arguments, onCreate reads them back, and onViewCreated wires the WebView,
 * refresh layout and empty view to this package's helper classes. Visibility drives the rest: a
 * show resumes the WebView and loads the url on the first show or after the view was rebuilt, and
 * a hide posts reloadTask to pause the WebView. The static helpers let those helper classes reach
 * the fragment's fields.
 */
package com.alvotia.news.main.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvotia.news.R;
import com.tordatec.common.business.config.tabs.HomeTabInfo;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.web.custom.webview.CustomWebView;
import com.xl.basic.module.web.report.PageDurationTracker;
import com.xl.alvotia.module.feeds.base.FeedsViewFragment;

/**
 * home tab 中展示网页的 fragment。
 */
public class WebTabFragment extends FeedsViewFragment {

    public static final String TAB_URL = "page_tab_url";
    public static final String TAB_INFO = "home_tab_info";

    /**
     * Null before onViewCreated and after onDestroyView, which is why every use checks it first.
     */
    public CustomWebView webView;

    public SwipeRefreshLayout refreshLayout;
    public View emptyView;

    public String pageUrl;
    /**
     * onDestroyView sets this, so the next show that is not the first loads pageUrl into the new
     * WebView; every load triggered from onVisibleToUser clears it.
     */
    public boolean needReload = false;
    public HomeTabInfo tabInfo;

    public PageDurationTracker report = new PageDurationTracker();

    /**
     * LifeCircle Methods - start
     */

    public WebTabFragment() {
    }

    public static WebTabFragment newInstance(int index, HomeTabInfo tabInfo) {
        Bundle args = new Bundle(5);
        args.putInt("page_index", index);
        args.putString(TAB_URL, tabInfo.url);
        args.putParcelable(TAB_INFO, tabInfo);

        WebTabFragment f = new WebTabFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments are read before super.onCreate. Without arguments pageUrl stays null, and
        // loadUrl then does nothing.
        Bundle args = getArguments();
        if (args != null) {
            pageUrl = args.getString(TAB_URL);
            tabInfo = args.getParcelable(TAB_INFO);
        }
        super.onCreate(savedInstanceState);
        WebTabFragment.class.getSimpleName();
    }

    @Override
    public boolean canPreload() {
        // Steps the WebView back one history entry when it can and returns true; with no history
        // or no WebView it returns false.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public View createContentView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebTabFragment.class.getSimpleName();
        return inflater.inflate(R.layout.web_content_normal, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebTabFragment.class.getSimpleName();

        // init webview
        int resUsed = R.id.webview;
        webView = view.findViewById(resUsed);

        // Must be set before any loadUrl, because PageWebViewClient is what hides the empty view
        // once a page finishes.
        webView.setWebViewClient(new PageWebViewClient(this));

        // init refresh views

        int resIdRefresh = R.id.refresh_layout;
        refreshLayout = view.findViewById(resIdRefresh);

        if (refreshLayout != null) {
            int color = R.color.theme_red;
            refreshLayout.setColorSchemeResources(color);
            refreshLayout.setOnRefreshListener(new WebRefreshListener(this));
            refreshLayout.setEnabled(false);
        }

        webView.setOnScrollChangedListener(new WebScrollListener(this));
        emptyView = view.findViewById(R.id.empty_layout);

    }

    @Override
    public void onVisibleToUser(boolean isFirstVisible) {
        super.onVisibleToUser(isFirstVisible);
        if (tabInfo != null) {
            String key = tabInfo.getKey();
            FeedsHelper.reportTabShow(key);
        }

        // Undoes the pause of the last hide (pauseTimers holds every WebView of the process).
        if (webView != null) {
            // The pending reloadTask is removed first for the case where the tab is hidden and
            // shown again before it runs; otherwise its pause would come after this resume and
            // leave the page paused.
            webView.removeCallbacks(reloadTask);
            webView.onResume();
            webView.resumeTimers();
        }

        // Example: the first show loads pageUrl; after onDestroyView has set needReload, the next
        // show loads it again; any other show keeps the current page.
        if (isFirstVisible) {
            this.needReload = false;
            loadUrl(pageUrl);
        } else {
            if (needReload) {
                this.needReload = false;
                loadUrl(pageUrl);
            }
        }
        report.onPageResumed();
    }

    @Override
    public void onInvisibleToUser(boolean destroyView) {
        super.onInvisibleToUser(destroyView);
        if (webView != null) {
            // Posted instead of run directly, so a quick show that follows can still cancel the
            // pause through removeCallbacks.
            webView.post(reloadTask);
        }
        report.reportDuration();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        WebTabFragment.class.getSimpleName();
        super.onResume();
    }

    @Override
    public void onPause() {
        WebTabFragment.class.getSimpleName();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        WebTabFragment.class.getSimpleName();
        // do with webview object
        if (webView != null) {
            webView.release();
            webView = null;
        }
        this.needReload = true;

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        WebTabFragment.class.getSimpleName();
        if (webView != null) {
            webView.release();
        }
        super.onDestroy();
    }

    /**
     * Shows the empty view before loading, and PageWebViewClient.onPageFinished hides it again.
     * With a null WebView or an empty url, pageUrl is left unchanged.
     */
    public final void loadUrl(String url) {
        if (this.webView != null && !TextUtils.isEmpty(url)) {
            if (this.emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            this.pageUrl = url;
            webView.loadUrl(url);
        }
    }

    public static void hideEmptyView(WebTabFragment fragment) {
        if (fragment.emptyView != null) {
            fragment.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads pageUrl again rather than the WebView's current url, so a page reached by navigating
     * inside the tab is replaced by the tab's own url.
     */
    public static void reloadPage(WebTabFragment fragment) {
        if (fragment.webView != null && !TextUtils.isEmpty(fragment.pageUrl)) {
            fragment.webView.loadUrl(fragment.pageUrl);
        }
    }

    public Runnable reloadTask = new WebReloadRunnable(this);

    public static PageDurationTracker getReport(WebTabFragment fragment) {
        return fragment.report;
    }

    public static SwipeRefreshLayout getRefreshLayout(WebTabFragment fragment) {
        return fragment.refreshLayout;
    }

}
