/*
 * Feeds the inner WebView's page lifecycle callbacks into the owning CustomWebView's error flag
 * and error overlay, and sends non-web URLs to other apps. A page start clears the flag and
 * schedules the delayed hide. Errors set the flag, and a page finish either shows the overlay or
 * schedules the hide, based on connectivity, the URL and the flag. Both shouldOverrideUrlLoading
 * overloads pass through handleExternalUrl first.
 */
package com.xl.basic.module.web.custom.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.xl.basic.coreutils.net.NetworkUtils;
import com.xl.basic.web.webview.core.ProxyWebViewClient;

import java.net.URISyntaxException;

public class CustomWebViewClient extends ProxyWebViewClient {

    public final CustomWebView owner;

    public CustomWebViewClient(CustomWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        StringBuilder log = new StringBuilder("onPageFinished--url=");
        log.append(url);
        // Marks the page loaded before deciding on the overlay; super and the owner's
        // page-finished notification run last.
        this.owner.setPageLoaded(true);
        // Any one of no network, the chromewebdata URL or a recorded error shows the overlay; for
        // example, online with a normal URL and hasError false leads to the delayed hide.
        if (!NetworkUtils.isNetworkAvailable(this.owner.getContext())
                || "data:text/html,chromewebdata".equalsIgnoreCase(url)
                || CustomWebView.isPageLoadError(owner)) {
            this.owner.showLoadError();
        } else {
            // 延迟隐藏ErrorView
            this.owner.scheduleErrorHide();
        }
        super.onPageFinished(view, url);
        CustomWebView.refreshAfterPageFinished(this.owner);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.owner.setPageLoaded(false);
        // Clears the previous page's error so the new load starts from a clean state.
        CustomWebView.setErrorState(this.owner, false);
        super.onPageStarted(view, url, favicon);
        StringBuilder log = new StringBuilder("onPageStarted--url=");
        log.append(url);
        this.owner.scheduleErrorHide();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        CustomWebView.setErrorState(this.owner, true);
        super.onReceivedError(view, errorCode, description, failingUrl);
        StringBuilder log = new StringBuilder("onReceivedError--(");
        log.append(errorCode);
        log.append(") url=");
        log.append(failingUrl);
        // This older callback reports only main-resource failures, so the body is emptied and the
        // overlay shown at once.
        CustomWebView.clearPageBody(this.owner);
        this.owner.showLoadError();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (handleExternalUrl(view, request.getUrl().toString())) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (handleExternalUrl(view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }


    public final boolean handleExternalUrl(WebView view, String url) {
        String lowerCaseUrl = url.toLowerCase();
        boolean isExternalUrl = false;
        if (lowerCaseUrl.startsWith("http://") || lowerCaseUrl.startsWith("https://")
                || lowerCaseUrl.startsWith("ftp://")) {
        } else {
            // Any other scheme counts as handled; for example, "tel:123" is parsed into an Intent,
            // started, and true is returned.
            isExternalUrl = true;
            try {
                Intent intent = null;
                // 非 http/https/ftp 链接解析为 Intent 交给外部应用打开
                if (Build.VERSION.SDK_INT >= 22) {
                    // From API 22, android-app: URIs are also parsed.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME | Intent.URI_ANDROID_APP_SCHEME);
                } else {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                }
                // Limits the launch to browsable activities and drops any explicit component or
                // selector carried in the URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                this.owner.getContext().startActivity(intent);

            } catch (ActivityNotFoundException notFound) {
                // When no app matches, true is still returned, so the WebView does not try to load
                // the unknown scheme.
                StringBuilder log = new StringBuilder("ActivityNotFoundException: ");
                log.append(notFound.getLocalizedMessage());
            } catch (URISyntaxException e) {
                StringBuilder log = new StringBuilder("URISyntaxException: ");
                log.append(e.getLocalizedMessage());
                // An unparseable URL returns false and falls back to the superclass's handling.
                isExternalUrl = false;
            }
        }
        return isExternalUrl;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only main-frame failures set the flag, so a missing subresource such as an image does
        // not; the overlay is decided later in onPageFinished.
        if(webResourceRequest.isForMainFrame()) {
            CustomWebView.setErrorState(owner, true);
        }
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }
}
