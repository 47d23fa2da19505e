/*
 * Routes each app launch to its next screen and then finishes. A view intent with data goes
 * through JumpDispatcher, a push message extra or push payload goes to MainActivity with the push
 * data, and anything else opens MainActivity plainly. Launch sources are reported as codes through
 * CommonUtils. When the activity is not the task root and was started from the launcher, only the
 * view and push handlers run before it finishes.
 */
package com.alvotia.news.launch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.app.AppLauncher;
import com.alvotia.news.launch.dispatch.JumpDispatcher;
import com.alvotia.news.main.MainActivity;
import com.alvotia.news.push.PushManager;
import com.xl.basic.push.bean.PushOriginalMsg;

public class LaunchActivity extends FragmentActivity implements LaunchContract {

    public int startUpType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to 1 when the extra is absent. handlePushIntent sets 3, and 3 skips the CommonUtils.reportLaunch(1)
        // call below.
        startUpType = getIntent().getIntExtra("extra_start_up_type",
                1);

        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(action)) {

                final Intent newIntent = getIntent();
                handleViewIntent(newIntent);
                handlePushIntent(newIntent);

                // app launched by click, turning to finish this launchActivity
                if (!isFinishing()) {
                    finish();
                }
                return;
            }

        }

        // 通知 AppLauncher#LifecycleHelper 启动 app
        AppLauncher.LifecycleHelper.startApp();

        // Set when a push message extra is forwarded, which skips the intent handlers below.
        boolean handledBy = false;
        final PushOriginalMsg pushMsg = getIntent().getParcelableExtra(
                "extra_push_original_msg");
        // 判断是否是 push 跳入
        final boolean isFromServerPush = getIntent().getBooleanExtra(
                "extra_push_is_from_server", false);
        // The push message and its server flag move onto a fresh MainActivity intent; this path
        // reports no launch source.
        if (pushMsg != null) {
            Intent homeIntent = new Intent(this, MainActivity.class);
            homeIntent.putExtra("extra_push_original_msg", pushMsg);
            homeIntent.putExtra("extra_push_is_from_server",
                    isFromServerPush);
            startActivity(homeIntent);
            finish();

            handledBy = true;
        }

        if (!handledBy) {
            final Intent newIntent = getIntent();
            new StringBuilder("handleBusinessIntent--action=").append(newIntent.getAction())
                    .append("|data=").append(newIntent.getData()).toString();
            // A view intent wins over a push payload; MainActivity opens plainly only when neither
            // applies.
            if (!handleViewIntent(newIntent)) {
                if (handlePushIntent(newIntent)) {
                    CommonUtils.reportLaunch(3);
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    // Example: an intent with extra_start_up_type 3 but no push payload reaches
                    // here with startUpType still 3, so nothing is reported.
                    if (startUpType != 3) {
                        CommonUtils.reportLaunch(1);
                    }
                }
            }
        }
    }

    /**
     * Returns true only for ACTION_VIEW with non-null data, after starting the intent
     * JumpDispatcher builds from the URI and original intent with no transition animation,
     * finishing, and reporting 6 for an app link or 2 otherwise.
     */
    public final boolean handleViewIntent(final Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction())
                && intent.getData() != null) {
            new StringBuilder("handleBusinessIntent: FromBHO --action=").append(intent.getAction())
                    .append("|data=").append(intent.getData()).toString();
            final Uri data = intent.getData();
            startActivity(JumpDispatcher.getInstance().makeJumpIntent(LaunchActivity.this,
                    data, intent));
            // close animation
            this.overridePendingTransition(0, 0);
            finish();
            // 启动来源跟踪
            if (CommonUtils.isAppLink(intent.getData())) {
                CommonUtils.reportLaunch(6);
            } else {
                CommonUtils.reportLaunch(2);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false without side effects unless PushManager finds a payload; then it clears
     * pendingPush, sets startUpType to 3, and copies every extra of the incoming intent onto a new
     * MainActivity intent before finishing.
     */
    public final boolean handlePushIntent(final Intent intent) {
        if (PushManager.InstanceHolder.INSTANCE.hasPushPayload(intent)) {
            new StringBuilder("handleBusinessIntent: FromPush --action=").append(intent.getAction())
                    .append("|data=").append(intent.getData()).toString();
            PushManager.InstanceHolder.INSTANCE.pendingPush = false;
            // 启动来源跟踪
            startUpType = 3;

            Intent homeIntent = new Intent(this, MainActivity.class);
            if (intent.getExtras() != null) {
                homeIntent.putExtras(intent.getExtras());
            }
            startActivity(homeIntent);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
