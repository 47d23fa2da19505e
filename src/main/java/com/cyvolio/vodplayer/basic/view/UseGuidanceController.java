/*
 * Shows or hides a guidance overlay held in a ViewStub and reports analytics events when it is
 * shown and dismissed; the dismiss event carries how long the overlay was up. showStartTime is -1
 * while hidden, so repeated show calls report only once and a hide with no prior show reports
 * nothing. Once inflated, a tap on the overlay hides it through the same path.
 */
package com.cyvolio.vodplayer.basic.view;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewStub;

import com.alvotia.news.app.AppLauncher.LifecycleHelper;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.report.analytics.AnalyticsEvent;

/**
 * 使用指南控制类
 **/
public class UseGuidanceController implements ViewStub.OnInflateListener {

    /**
     * 使用指南的ViewStub
     */
    public ViewStub stub;

    // 显示开始时间，-1 表示当前未显示
    public long showStartTime = -1;

    public UseGuidanceController(ViewStub stub) {
        this.stub = stub;
        // Registered at construction, before any visibility change, so the tap handler is attached
        // when the stub first inflates.
        stub.setOnInflateListener(this);
    }

    public void setGuidanceVisible(int visible) {
        stub.setVisibility(visible);

        if (visible == View.VISIBLE) {
            if (showStartTime == -1) {
                showStartTime =  SystemClock.elapsedRealtime();
                AnalyticsEvent event = FeedsHelper.createEvent("demoapp_use_guidance", "use_guidance_show");
                event.add("from", "video_play");

                LifecycleHelper.reportEvent(event);
            }
        } else {
            if (showStartTime > 0) {
                // elapsedRealtime ignores wall-clock changes; for example, shown at 10000 and
                // hidden at 13500 gives a use_duration of 3500 ms.
                long useDuration = SystemClock.elapsedRealtime() - showStartTime;

                AnalyticsEvent event = FeedsHelper.createEvent("demoapp_use_guidance", "use_guidance_dismiss");
                event.add("from", "video_play");
                event.add("use_duration", useDuration);

                LifecycleHelper.reportEvent(event);

                showStartTime = -1;
            }
        }
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        inflated.setOnClickListener(new HideOnClickListener(this));
    }


    private static class HideOnClickListener implements View.OnClickListener {
        private UseGuidanceController controller;

        public HideOnClickListener(UseGuidanceController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(View v) {
            controller.setGuidanceVisible(View.GONE);
        }
    }
}
