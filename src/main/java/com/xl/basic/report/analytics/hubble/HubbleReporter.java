/*
 * Routes analytics through HubbleAgent. init registers the app with the ids from ReportConfig and
 * sets the upload policy. resume and pause pass lifecycle changes to the library, and reportEvent
 * and addCommonParams hand it events and shared fields. Every method except init calls
 * checkInitialized first.
 */
package com.xl.basic.report.analytics.hubble;

import android.content.Context;
import android.text.TextUtils;

import com.xl.basic.report.ReportConfig;
import com.xl.basic.report.analytics.AnalyticsEvent;
import com.xl.basic.report.analytics.AnalyticsReporter;
import com.cyvolio.analytics.HubbleAgent;
import com.cyvolio.analytics.c.e;
import com.cyvolio.analytics.config.AnalyticsReportConfigurationBuilder;
import com.cyvolio.analytics.config.b_2;

import java.util.HashMap;

/**
 * 接入 Hubble 数据上报
 */
public class HubbleReporter extends AnalyticsReporter {

    @Override
    public void init(Context context) {
        initialized = true;

        String channelId = ReportConfig.getChannelId();
        HubbleAgent.init(context, ReportConfig.appId, ReportConfig.appKey,
                channelId, ReportConfig.productId, ReportConfig.productVersion);

        // The report check interval is 60 * 1000 = 60000 ms, with batches of 5 and 3 retries. The
        // expiry of 15*24*60*60*1000 = 1,296,000,000 ms still fits in an int, and uploads are not
        // limited to Wi-Fi.
        HubbleAgent.mConfiguration = new AnalyticsReportConfigurationBuilder().reportCheckInterval(60 * 1000L).batchUploadCount(5)
                .reportRetryCount(3).deleteExpirationDayTime(15 * 24 * 60 * 60 * 1000).uploadInWifiOnly(false).build();

        com.cyvolio.analytics.config.a_2.i = ReportConfig.reportHost;

        com.cyvolio.analytics.config.a_2.a = false;
    }

    @Override
    public void resume(Context context) {
        checkInitialized();
        e.c();
        b_2.b(context);
    }

    @Override
    public void pause(Context context) {
        checkInitialized();
        e.b();
        b_2.a(context);
    }

    @Override
    public void reportEvent(AnalyticsEvent event) {
        checkInitialized();
        if (null == event || TextUtils.isEmpty(event.eventName)){
            return;
        }
        // An empty params map is passed as null rather than as an empty map.
        if (event.params.size() != 0){
            HubbleAgent.onEvent(event.eventName, event.params);
        } else {
            HubbleAgent.onEvent(event.eventName, null);
        }
    }

    @Override
    public void addCommonParams(HashMap<String, String> commonParams) {
        checkInitialized();
        com.cyvolio.analytics.config.a_2.h = commonParams;
    }

}
