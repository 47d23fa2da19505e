/*
 * A web screen with a NavigationTitleBar drawn over the page. setupContent sets the layout and
 * finds webView; initTitleBar then sets the title from the intent or later from pages, wires the
 * back handler, gives the bar a white background and applies the current transparency.
 * onImmersiveChanged switches between a transparent look (white title and arrow, background alpha
 * 0, transparent status bar) and an opaque look (dark title, black arrow, full alpha, and a
 * colored status bar on API 21 and up). setTransparent in BaseWebActivity calls it again at
 * runtime.
 */
package com.xl.basic.module.web.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.web.R;
import com.xl.basic.xlui.widget.NavigationTitleBar;

public class ImmersiveWebViewActivity extends BaseWebActivity {

    public static final String TAG = ImmersiveWebViewActivity.class.getSimpleName();

    public NavigationTitleBar titleBar;

    @Override
    public void onImmersiveChanged(boolean immersive) {
        if (immersive) {
            // A true argument selects the transparent bar: its background alpha drops to 0 so the
            // page shows beneath white text and a white arrow.
            titleBar.setTitleColor(0xFFFFFFFF);
            titleBar.setNavBackImage(getResources().getDrawable(R.drawable.commonui_arrow_back_white_selector));
            titleBar.getBackground().setAlpha(0);
            Window window = getWindow();
            CommonUtils.setTransparentStatusBar(this);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            titleBar.setTitleColor(getResources().getColor(R.color.commonui_text_color_primary_title));
            titleBar.setNavBackImage(getResources().getDrawable(R.drawable.commonui_arrow_back_black_selector));
            titleBar.getBackground().setAlpha(255);
            // setStatusBarColor exists only from API 21, so older devices keep their current
            // status bar.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.commonui_status_bar_immersive_color));
            }
        }
        // Schedules a redraw so the new alpha and colors appear.
        titleBar.postInvalidate();
    }

    @Override
    public int getTitleBarHeight() {
        // titleBar is null until setupContent has run, so the height is 0 before then.
        if (null != titleBar) {
            return titleBar.getHeight();
        }
        return 0;
    }

    public static Intent createIntent(Context context,
                                      String from,
                                      String url,
                                      String title,
                                      String extraData,
                                      Class<? extends ImmersiveWebViewActivity> activityClass
    ) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("from", from);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("extra_data", extraData);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void setupContent() {
        CommonUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_immersive_web_view);
        // webView is found before initTitleBar, which may attach the chrome client to it.
        webView = findViewById(R.id.webview);
        initTitleBar();
    }


    public void initTitleBar() {
        titleBar = findViewById(R.id.nav_title_bar);
        titleBar.setOnBackClick(new ImmersiveBackClickListener(this));
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String title = intent.getStringExtra("title");
        if (!FeedsHelper.isNullOrUndefined(title)) {
            titleBar.setTitle(title);
        } else {
            // Page titles fill the bar only when the intent has no title; with an intent title, no
            // chrome client is attached here and the bar keeps that title.
            if (webView != null)
                webView.setWebChromeClient(new ImmersiveWebChromeClient(this));
        }
        titleBar.setTitleColor(0xFFFFFFFF);
        // onImmersiveChanged changes this drawable's alpha through getBackground.
        Drawable drawable = new ColorDrawable(0xFFFFFFFF);
        titleBar.setBackground(drawable);
        // For example, a url with xl_showtype=0 and xl_transparent=0 gives isTransparent false and
        // the opaque look, while any other url gives true and the transparent look.
        onImmersiveChanged(isTransparent());
    }

    public static void start(Context context,
                             String title,
                             String url,
                             String from,
                             Class<? extends ImmersiveWebViewActivity> activityClass
    ) {

        // start takes title before url, unlike CustomWebViewActivity.start, which takes url first;
        // extraData is passed as an empty string.
        context.startActivity(createIntent(context, from, url, title, "", activityClass));
    }

}
