/*
 * A WebView that, once a scroll listener is set, enables a fragment's pull-to-refresh layout only
 * while the page is scrolled to the top. A touch-down at the top nudges the page to y 1. Setting
 * the listener also turns on JavaScript, zoom and app cache.
 */
package com.xl.basic.web.webview.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;

import com.alvotia.news.main.web.WebScrollListener;
import com.alvotia.news.main.web.WebTabFragment;

public class WebViewEx extends SafeWebView {

    public OnScrollChangedListener listener = null;

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onScrollChanged(int x,int y,int oldx,int oldy){
        if (null != listener) {
            // The listener must be a WebScrollListener, or this cast throws ClassCastException.
            WebScrollListener webScrollListener = (WebScrollListener) listener;
            // A y of 0 means the top of the page; any other offset disables refresh.
            if (y == 0)
                WebTabFragment.getRefreshLayout(webScrollListener.fragment).setEnabled(true);
            else
                WebTabFragment.getRefreshLayout(webScrollListener.fragment).setEnabled(false);
        }
        super.onScrollChanged(x,y,oldx,oldy);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != listener) {
                // The scrollTo raises onScrollChanged with y 1, which disables the refresh layout
                // until the page returns to 0.
                if (getScrollY() <= 0) {
                    // Move off the very top so that scroll changes keep being reported
                    scrollTo(0, 1);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener li) {
        listener = li;
        // Setting a listener, even a null one, also changes these settings.
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheEnabled(true);
    }

    public interface OnScrollChangedListener {
    }
}
