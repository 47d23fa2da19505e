/*
 * Finishes at once in every case and only sometimes starts LaunchActivity first, based on
 * ForegroundTracker.state. With state 2 it only finishes. With state 1 and is_service_push true it
 * also only finishes. In every other case it starts LaunchActivity with extra_start_up_type 3.
 */
package com.alvotia.news.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvotia.news.app.ForegroundTracker;
import com.alvotia.news.launch.LaunchActivity;

/**
 * 打开 app 的入口
 */
public class PushEmptyActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent originIntent = getIntent();
        boolean isFromServicePush = originIntent.getBooleanExtra("is_service_push", false);

        boolean isIntentFromLaunch = ForegroundTracker.getInstance().state == 2;
        if (isIntentFromLaunch) {
            finish();
            return;
        }

        boolean isBackground = ForegroundTracker.getInstance().state == 1;
        if (isBackground && isFromServicePush) {
            finish();
        } else {
            Intent intent = new Intent(this, LaunchActivity.class);
            intent.putExtra("extra_start_up_type", 3);
            startActivity(intent);
            finish();
        }
    }
}
