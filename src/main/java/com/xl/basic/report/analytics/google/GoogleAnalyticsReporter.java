/*
 * Sends analytics events to Firebase Analytics. init prepares the Firebase instance and creates an
 * empty bundle of shared fields. addCommonParams copies string pairs into that bundle, and
 * reportEvent builds a fresh bundle for each event from its params plus the shared fields.
 * extraBundle exists only after init, so init has to run before the other calls.
 */
package com.xl.basic.report.analytics.google;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.report.analytics.AnalyticsEvent;
import com.xl.basic.report.analytics.AnalyticsReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 接入 GoogleAnalytics数据上报
 */
public class GoogleAnalyticsReporter extends AnalyticsReporter {

    /**
     * 事件统计额外数据
     *
     * 每条上报共同的字段存放到extraBundle中，在上报时与事件对应的数据一起上报。
     */
    public Bundle extraBundle = null;

    @Override
    public void init(Context context) {
        initialized = true;
        FirebaseAnalytics.getInstance(ApplicationContextHolder.getGlobalContext());

        /* 每次上报事件的时候，将 extraBundle 中的内容设置到上报事件中，作为通用字段，
        * 同 普通事件字段上报一起使用。
        * */
        extraBundle = new Bundle();
    }

    @Override
    public synchronized void reportEvent(AnalyticsEvent event) {
        checkInitialized();
        if (null == event || TextUtils.isEmpty(event.eventName)) {
            return;
        }
        Bundle bundle = new Bundle();
        fillBundle(bundle, event.params);
        // Shared fields are added last, so they overwrite an event param with the same key: an
        // event with id=1 and a common param id=2 is logged with id=2.
        bundle.putAll(extraBundle);
        FirebaseAnalytics.getInstance(ApplicationContextHolder.getGlobalContext())
                .logEvent(event.eventName, bundle);
    }

    @Override
    public void addCommonParams(HashMap<String, String> commonParams) {
        checkInitialized();
        fillBundle(extraBundle, commonParams);
    }

    /**
     * Copies every entry as a string. A null source leaves dest unchanged, and a key that is
     * already in dest is overwritten by the new value.
     */
    public final void fillBundle(Bundle dest, Map<String, String> source) {
        if (null == source) {
            return;
        }

        Set<Map.Entry<String, String >> entrys = source.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            dest.putString(entry.getKey(), entry.getValue());
        }
    }

}
