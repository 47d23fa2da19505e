/*
 * Routes clicked push messages to the matching screen. A single instance, built through
 * InstanceHolder, registers a PushMessageCallback and a PushSetupListener on the shared
 * PushTokenManager when it is constructed. dispatchPush handles a message in place when the app's
 * task looks foreground; otherwise it starts LaunchActivity with the message as an extra, and
 * handleIntent later reads it back from that intent. The shared pendingPush flag stops
 * handleIntent from dispatching again until dispatchPush clears it. dispatchMessage picks a
 * handler by message type, runs its click handling and reports the click.
 */
package com.alvotia.news.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.R;
import com.alvotia.news.launch.LaunchActivity;
import com.alvotia.news.main.MainActivity;
import com.alvotia.news.push.biz.ArticlePushHandler;
import com.alvotia.news.push.biz.BrowserPushHandler;
import com.alvotia.news.push.biz.FeedbackPushHandler;
import com.alvotia.news.push.biz.ServicePushHandler;
import com.alvotia.news.push.biz.base.PushHandlerBase;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.push.PushStatistics;
import com.xl.basic.push.PushTokenManager;
import com.xl.basic.push.bean.PushChannelConfig;
import com.xl.basic.push.bean.PushOriginalMsg;
import com.xl.basic.push.notification.PushNotificationHelper;

import java.util.List;

/**
 * 推送服务相关的处理
 */
public class PushManager {

    // 通知栏点击广播
    public static final String ACTION_PUSH_NOTIFICATION_CLICK = "com.alvotia.news.ACTION_PUSH_NOTIFICATION_CLICK";

    /**
     * 静态持有者模式实现类
     */
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first touched. Because the constructor registers
         * listeners on PushTokenManager, every method routes through this instance rather than
         * this.
         */
        public static PushManager INSTANCE = new PushManager();
    }

    /**
     * 接收到 push 消息后的消息处理接口
     */
    public interface PushMessageHandler {
        void onPushMessage(PushOriginalMsg pushOriginalMsg);
    }

    /**
     * Holds the PushTokenManager singleton; the init methods register on that same holder instance
     * directly.
     */
    public PushTokenManager pushService;

    private PushManager() {
        pushService = PushTokenManager.PushTokenManagerHolder.INSTANCE;
        // 消息监听
        initListener();
        // 初始化推送的监听
        initPushListener();
    }

    /**
     * 是否已有待处理的 push 消息
     */
    public boolean pendingPush;

    /**
     * 业务层消息监听
     */
    public PushMessageHandler listener;

    /**
     * 消息处理监听初始化
     */
    public final void initListener() {
        // Replaces any listener already set on the token manager with a callback bound to this
        // manager.
        PushTokenManager.PushTokenManagerHolder.INSTANCE.listener = new PushMessageCallback(this);
    }

    /**
     * 设置业务层消息监听
     */
    public void setListener(PushMessageHandler listener) {
        this.listener = listener;
    }


    /**
     * 处理推送是否 为 app 前后台消息
     */
    public void dispatchPush(Context context, PushOriginalMsg msg) {
        // 每次点击都是一条新的待处理消息，之前点击留下的标记不能挡住它
        InstanceHolder.INSTANCE.pendingPush = false;
        // Foreground dispatches at once with fromService true; background cold-starts through
        // LaunchActivity.
        if (InstanceHolder.INSTANCE.isAppForeground(context)) {
            InstanceHolder.INSTANCE.dispatchMessage(context, msg, true);
        } else {
            InstanceHolder.INSTANCE.launchFromPush(context, msg);
        }
    }

    /**
     * 启动程序
     *
     * @param context 上下文
     * @param msg     推送的消息
     */

    public final void launchFromPush(Context context, PushOriginalMsg msg) {
        // handleIntent reads these two extras back under the same keys, so renaming either one
        // breaks the background path.
        Intent launch = new Intent(context, LaunchActivity.class);
        launch.putExtra("extra_push_original_msg", msg);
        launch.putExtra("extra_push_is_from_server", true);
        if (!(context instanceof Activity)) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launch);
    }

    /**
     * 处理 intent 中携带的 push 消息
     *
     * @param context 上下文
     * @param intent  intent
     * @return true push消息
     */
    public boolean handleIntent(Context context, Intent intent) {
        // Once a push has been taken from an intent, further calls return false and dispatch
        // nothing until dispatchPush resets the flag.
        if (InstanceHolder.INSTANCE.pendingPush) return false;

        PushOriginalMsg pushOriginalMsg;
        boolean fromService;

        PushOriginalMsg message = PushOriginalMsg.fromBundle(intent.getExtras());
        // A non-empty googleMessageId in the intent's own extras means the message arrived
        // directly in the extras; it is dispatched with fromService false and always sets
        // pendingPush.
        boolean isFromZeroPush = !TextUtils.isEmpty(message.googleMessageId);
        if (isFromZeroPush) {
            pushOriginalMsg = PushOriginalMsg.fromBundle(intent.getExtras());
            fromService = false;
            InstanceHolder.INSTANCE.pendingPush = true;
        } else {
            // Otherwise the message, if any, came from launchFromPush. pendingPush is set only
            // when it is present, so an ordinary launch leaves the flag false.
            pushOriginalMsg = intent.getParcelableExtra("extra_push_original_msg");
            fromService = intent.getBooleanExtra("extra_push_is_from_server", false);
            InstanceHolder.INSTANCE.pendingPush = pushOriginalMsg != null;
        }
        // dispatchMessage ignores a null message, so an ordinary launch dispatches nothing.
        InstanceHolder.INSTANCE.dispatchMessage(context, pushOriginalMsg, fromService);
        // True when a message was found by either route.
        return isFromZeroPush || pushOriginalMsg != null;
    }

    /**
     * 初始化推送相关功能
     */
    public final void initPushListener() {
        // 初始化push
        PushTokenManager.PushTokenManagerHolder.INSTANCE.setListener(new PushSetupListener(this));
    }

    /**
     * intent 中是否携带 push 消息
     *
     * @param intent Intent
     * @return boolean
     */
    public boolean hasPushPayload(Intent intent) {
        // Same googleMessageId test as handleIntent's first branch, but pendingPush is not
        // touched.
        PushOriginalMsg message = PushOriginalMsg.fromBundle(intent.getExtras());
        boolean isZeroPush = !TextUtils.isEmpty(message.googleMessageId);
        return isZeroPush;
    }

    /**
     * 根据 push 类型分发点击处理
     */
    public void dispatchMessage(Context context, PushOriginalMsg message, boolean isFromService) {
        if (context == null || message == null) return;
        // A message with no googleMessageId is dropped, even one forwarded through launchFromPush.
        if (TextUtils.isEmpty(message.googleMessageId)) return;

        PushHandlerBase handler;
        // Type 1 and any unlisted type go to ServicePushHandler, the only handler given
        // isFromService; types 3 and 15 share ArticlePushHandler.
        switch (message.type) {
            case 1:
                handler = new ServicePushHandler(message, isFromService);
                break;
            case 2:
                handler = new BrowserPushHandler(message);
                break;
            case 3:
            case 15:
                handler = new ArticlePushHandler(message);
                break;
            case 6:
                handler = new FeedbackPushHandler(message);
                break;
            default:
                handler = new ServicePushHandler(message, isFromService);
        }
        handler.handleClick(context);

        // 广播统计点击
        if (!message.posterShown) {
            PushStatistics.reportClick(message);
        }
        CommonUtils.reportLaunch(message.posterShown ? 5 : 3);
    }


    /**
     * 使用透传消息发送通知
     */
    public final void showNotification(Context context, PushOriginalMsg message) {
        PushChannelConfig pushChannelModel = new PushChannelConfig();
        // The config is filled from the message first, and then its icons and color are
        // overwritten with app resources.
        PushChannelConfig.populate(message, pushChannelModel);

        pushChannelModel.smallIcon = R.drawable.app_icon_notification;
        pushChannelModel.largeIcon = R.mipmap.ic_launcher;
        pushChannelModel.color = androidx.core.content.ContextCompat.getColor(
                context, R.color.theme_red);

        // A notification click goes to PushBroadcastReceiver under ACTION_PUSH_NOTIFICATION_CLICK
        // and carries the whole message as "push_type".
        Intent intent = new Intent(context, PushBroadcastReceiver.class);
        intent.setAction(PushManager.ACTION_PUSH_NOTIFICATION_CLICK);
        intent.putExtra("push_type", message);

        PushNotificationHelper.InstanceHolder.instance.createPushNotification(context, intent, pushChannelModel, message);
    }

    /**
     * 当前程序是否打开
     */
    public final boolean isAppForeground(Context context) {
        boolean debugVersion =
                FeedsHelper.getConfig().isDebug() && !FeedsHelper.getConfig().isAllowed();
        // Debug builds where isAllowed is false always count as background, so every push then
        // goes through LaunchActivity.
        if (debugVersion) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo runningTaskInfo = null;
        if (am != null) {
            // Asks for at most the top task. A missing ActivityManager or an empty list counts as
            // background.
            List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
            runningTaskInfo = 0 == task.size() ? null : task.get(0);
        }
        if (runningTaskInfo == null) {
            return false;
        }
        // 判断当前 app 是否处于前台
        boolean stack = runningTaskInfo.numActivities > 1;
        if (FeedsHelper.getConfig().isDebug()) {
            stack = true;
        } else if (runningTaskInfo.numActivities == 1) {
            // 仅有一个页面时，需为首页
            stack = TextUtils.equals(runningTaskInfo.baseActivity.getClassName(),
                    MainActivity.class.getName());
        }
        return stack;
    }
}
