/*
 * Turns push lifecycle moments (received, shown, clicked) into analytics events in one shared
 * category and sends them through LifecycleHelper.reportEvent. Each method copies the message's
 * identifying fields into the event, writing boolean flags as "1"/"0" strings. The static
 * pushedIds set links show to click: a successful reportShow records the push id, and a later
 * reportClick for the same id reports poster_showed 1, so the show has to be reported first.
 */
package com.xl.basic.push;

import com.alvotia.news.app.AppLauncher.LifecycleHelper;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.push.bean.PushOriginalMsg;
import com.xl.basic.report.analytics.AnalyticsEvent;

import java.util.HashSet;
import java.util.Set;

public class PushStatistics {

    /**
     * Filled by successful reportShow calls and read by reportClick; ids from failed shows are not
     * recorded.
     */
    public static Set<String> pushedIds = new HashSet<>();

    public static void reportShow(PushOriginalMsg push, boolean isSuccess) {
        // A null message produces no event, here and in the other two report methods.
        if (push == null)
            return;
        AnalyticsEvent event = createEvent("push_show");
        event.put("type", push.type);
        event.put("push_id", push.pushId);
        event.put("push_style", push.pushStyle);
        event.put("broadcast", push.broadcast);
        event.put("type_id", push.pushTypeId);
        event.put("skip_type", push.isShow ? "1" : "0");
        event.put("front_skip_type", push.frontIsShow ? "1" : "0");
        event.put("landtype", push.landType);
        event.put("publishid", push.publishId);
        // Any non-zero push style counts as configured, e.g. pushStyle 2 gives 1 and 0 gives 0.
        event.put("poster_configured", push.pushStyle == 0 ? 0 : 1);
        event.put("poster_showed", isSuccess ? 1 : 0);
        LifecycleHelper.reportEvent(event);
        if (isSuccess) {
            pushedIds.add(push.pushId);
        }
    }

    public static void reportReceive(PushOriginalMsg push) {
        if (push == null)
            return;
        AnalyticsEvent event = createEvent("push_receive");
        event.put("type", push.type);
        event.put("push_id", push.pushId);
        event.put("push_style", push.pushStyle);
        event.put("broadcast", push.broadcast);
        event.put("type_id", push.pushTypeId);
        event.put("skip_type", push.isShow ? "1" : "0");
        event.put("front_skip_type", push.frontIsShow ? "1" : "0");
        event.put("landtype", push.landType);
        event.put("publishid", push.publishId);
        LifecycleHelper.reportEvent(event);
    }

    public static void reportClick(PushOriginalMsg push) {
        if (push == null)
            return;
        AnalyticsEvent event = createEvent("push_click");
        event.put("type", push.type);
        event.put("push_id", push.pushId);
        // Of the three events, only the click event carries the message id.
        event.put("message_id", push.googleMessageId);
        event.put("push_style", push.pushStyle);
        event.put("broadcast", push.broadcast);
        event.put("type_id", push.pushTypeId);
        event.put("skip_type", push.isShow ? "1" : "0");
        event.put("front_skip_type", push.frontIsShow ? "1" : "0");
        event.put("landtype", push.landType);
        event.put("publishid", push.publishId);
        event.put("poster_configured", push.pushStyle == 0 ? 0 : 1);
        // Gives 1 only if this push id went through a successful reportShow earlier in this
        // process; e.g. a failed show leaves it at 0.
        event.put("poster_showed", pushedIds.contains(push.pushId) ? 1 : 0);
        LifecycleHelper.reportEvent(event);
    }

    public static AnalyticsEvent createEvent(String eventId) {
        // All push events share the "alvotia_push" category.
        return FeedsHelper.createEvent("alvotia_push", eventId);
    }
}
