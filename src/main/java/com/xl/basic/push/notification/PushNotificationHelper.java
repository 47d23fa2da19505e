/*
 * Builds and shows push notifications. createPushNotification starts an asynchronous Glide load of
 * the config's image into a NotificationBitmapTarget, whose callbacks call the static
 * postNotification. That method chooses a plain or custom-layout notification by push style,
 * creates the channel on Android 8.0 and above, posts under the config's notification id and
 * reports the show. buildBuilder supplies the shared fields: tap intent, icons, sound and
 * vibration. The build*View methods fill the custom layouts with the config's title and body and
 * the loaded bitmap.
 */
package com.xl.basic.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xl.basic.modules.business.player.DefaultPlayerService;
import com.xl.basic.modules.business.player.PlayerService;
import com.xl.basic.modules.router.RouterManager;
import com.xl.basic.push.PushStatistics;
import com.xl.basic.push.R;
import com.xl.basic.push.bean.PushChannelConfig;
import com.xl.basic.push.bean.PushOriginalMsg;

/**
 * 具体实现消息通知的展示
 */
public class PushNotificationHelper {

    /**
     * Lazy holder: the JVM creates the single helper when InstanceHolder is first touched, and
     * class initialization makes that thread-safe.
     */
    public static class InstanceHolder {
        public static PushNotificationHelper instance = new PushNotificationHelper();
    }

    /**
     * The constructor is private, so the holder's instance is the only one.
     */
    private PushNotificationHelper() {
    }

    /**
     * 创建推送通知
     * @param context context
     * @param intent intent
     * @param config config
     * @param message message
     */
    public void createPushNotification(
            final Context context,
            final Intent intent,
            final PushChannelConfig config,
            final PushOriginalMsg message) {
        new StringBuilder("createPushNotification imgUrl = ").append(config.imageUrl).toString();
        // The target keeps this helper, so the notification is posted later from Glide's callback
        // rather than before this method returns.
        NotificationBitmapTarget target = new NotificationBitmapTarget(this, context, intent, config, message);
        BitmapTypeRequest<String> glide =
                Glide
                        .with(context)
                        .load(config.imageUrl)
                        .asBitmap();
        glide.diskCacheStrategy(DiskCacheStrategy.RESULT);//将本地缓存变换后的图片结果作为缓存
        glide.centerCrop();
        glide.dontAnimate();
        // The load is asynchronous, and a failed load still posts a notification in the plain
        // style through the target's onLoadFailed.
        glide.into(target);
    }

    /**
     * 使用 layout_push_custom_meduim_content 布局构建通知视图
     * @param context context
     * @param config config
     * @param bitmap bitmap
     * @return remoteview
     */
    public final RemoteViews buildMediumView(Context context, PushChannelConfig config, Bitmap bitmap) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_push_custom_meduim_content);
        // 8 is View.GONE and 0 is View.VISIBLE, so the play button is hidden unless config.type is
        // 3.
        remoteViews.setViewVisibility(R.id.iv_push_play_btn, 8);
        if (config.type == 3) {
            remoteViews.setViewVisibility(R.id.iv_push_play_btn, 0);
        }
        remoteViews.setTextViewText(R.id.tv_push_title, config.title);
        remoteViews.setTextViewText(R.id.tv_push_desc, config.body);
        // Every custom layout gets the same title, body and bitmap; the build methods differ only
        // in layout resource and play-button rule.
        remoteViews.setImageViewBitmap(R.id.iv_push_poster, bitmap);

        return remoteViews;
    }

    /**
     * 使用 layout_push_custom_small_content 布局构建通知视图
     * @param context context
     * @param config config
     * @param bitmap bitmap
     * @return remoteview
     */
    public final RemoteViews buildSmallView(Context context, PushChannelConfig config, Bitmap bitmap) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_push_custom_small_content);
        remoteViews.setViewVisibility(R.id.iv_push_play_btn, 8);
        if (config.type == 3) {
            remoteViews.setViewVisibility(R.id.iv_push_play_btn, 0);
        }
        remoteViews.setTextViewText(R.id.tv_push_title, config.title);
        remoteViews.setTextViewText(R.id.tv_push_desc, config.body);
        remoteViews.setImageViewBitmap(R.id.iv_push_poster, bitmap);

        return remoteViews;
    }

    /**
     * 使用 layout_push_custom_big_content 布局构建展开后的通知视图
     * @param context context
     * @param config config
     * @param bitmap bitmap
     * @return remoteview
     */
    private RemoteViews buildBigView(Context context, PushChannelConfig config, Bitmap bitmap) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_push_custom_big_content);
        remoteViews.setViewVisibility(R.id.iv_push_play_btn, 8);
        if (config.type == 3) {
            remoteViews.setViewVisibility(R.id.iv_push_play_btn, 0);
        }
        remoteViews.setTextViewText(R.id.tv_push_title, config.title);
        remoteViews.setTextViewText(R.id.tv_push_desc, config.body);
        remoteViews.setImageViewBitmap(R.id.iv_push_poster, bitmap);

        return remoteViews;
    }

    /**
     * 使用白色背景的 layout_push_custom_meduim_white_bg_content 布局构建通知视图，不显示播放按钮
     * @param context context
     * @param config config
     * @param bitmap bitmap
     * @return remoteview
     */
    public final RemoteViews buildWhiteBgView(Context context, PushChannelConfig config, Bitmap bitmap) {
        // Unlike the other layouts, this one keeps the play button hidden whatever config.type is.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_push_custom_meduim_white_bg_content);
        remoteViews.setViewVisibility(R.id.iv_push_play_btn, 8);
        remoteViews.setTextViewText(R.id.tv_push_title, config.title);
        remoteViews.setTextViewText(R.id.tv_push_desc, config.body);
        remoteViews.setImageViewBitmap(R.id.iv_push_poster, bitmap);

        return remoteViews;
    }

    /**
     * Cases by style: 0 gives the builder's plain notification and ignores the bitmap; 1 uses the
     * small layout collapsed and expanded; 2 uses the medium layout for both; 3 uses medium
     * collapsed and big expanded; 4 uses the white-background layout for both. Any other value,
     * for example 7, keeps the medium views built at the start of the else branch.
     */
    public static void postNotification(PushNotificationHelper helper, Context context, Intent intent
            , PushChannelConfig config, int pushStyle, Bitmap bitmap, PushOriginalMsg message
            , boolean show) {
        Notification notification = null;
        if (pushStyle == 0) {
            notification = helper.buildBuilder(context, config, intent).build();
        } else {
            RemoteViews smallView = helper.buildMediumView(context, config, bitmap);
            RemoteViews bigView = helper.buildMediumView(context, config, bitmap);
            if (pushStyle == 1) {
                smallView = helper.buildSmallView(context, config, bitmap);
                bigView = helper.buildSmallView(context, config, bitmap);
            } else if (pushStyle == 2) {
                smallView = helper.buildMediumView(context, config, bitmap);
                bigView = helper.buildMediumView(context, config, bitmap);
            } else if (pushStyle == 3) {
                smallView = helper.buildMediumView(context, config, bitmap);
                bigView = helper.buildBigView(context, config, bitmap);
            } else if (pushStyle == 4) {
                smallView = helper.buildWhiteBgView(context, config, bitmap);
                bigView = helper.buildWhiteBgView(context, config, bitmap);
            }
            NotificationCompat.Builder builder = helper.buildBuilder(context, config, intent);
            // The custom views sit on a builder that still carries the title, text, icons and
            // intent from buildBuilder.
            builder.setContent(smallView);
            builder.setCustomBigContentView(bigView);
            notification = builder.build();
        }
            // 创建 notification ，如果是 android8.0 设置渠道重要级
            SystemNotifier notifier = SystemNotifier.InstanceHolder.instance;
            // Channels exist only from API 26, and creating one with an id that already exists
            // does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Worked case: the channel id "FCM_DEFAULT_CHANNEL_LOW_LEVEL" matches when case is
                // ignored and gets 2 (IMPORTANCE_LOW); any other id gets 4 (IMPORTANCE_HIGH).
                int importance = "fcm_default_channel_low_level".equalsIgnoreCase(config.channelId) ? 2 : 4;
                // 绕过DND
                NotificationChannel channel = new NotificationChannel(config.channelId,
                        config.channelName, importance);
                channel.setBypassDnd(true);
                notifier.notificationManager.createNotificationChannel(channel);
            }
            // This id is also the PendingIntent request code in buildBuilder, so a second push
            // with the same id replaces the shown notification and its tap intent.
            int flag = config.getNotificationId();
            notifier.notificationManager.notify(flag, notification);
            // The show is reported only after notify, with show set to false when the image failed
            // to load.
            PushStatistics.reportShow(message, show);
    }

    /**
     * 创建通知的 builder
     * @param context context
     * @param config config
     * @param intent intent
     * @return builder
     */
    public final NotificationCompat.Builder buildBuilder(Context context, PushChannelConfig config,
            Intent intent) {
        // The default notification ringtone, applied only when sound is allowed further down.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Uses config.channelId, the same id postNotification gives the channel it creates.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, config.channelId);
        int id = config.getNotificationId();
        // A tap sends the intent as a broadcast, and FLAG_UPDATE_CURRENT replaces the extras of
        // any existing PendingIntent with the same request code.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context,
                id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);

        int smallIcon = config.smallIcon;
        builder.setSmallIcon(smallIcon);

        // decodeResource returns null when the resource cannot be decoded, which leaves the
        // notification without a large icon.
        Bitmap largeIcon = BitmapFactory.decodeResource(
                context.getResources(), config.largeIcon);
        // Below API 27, a large icon bigger than the compat maximum is scaled down while keeping
        // its aspect ratio.
        if (largeIcon != null && Build.VERSION.SDK_INT < 27) {
            Resources res = context.getResources();
            int normalIconWidth = res.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_width);
            int normalIconHeight = res.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_height);

            if (largeIcon.getWidth() > normalIconWidth || largeIcon.getHeight() > normalIconHeight) {
                // Math.max(1, ...) avoids dividing by zero.
                double widthScale = (double) normalIconWidth / Math.max(1, largeIcon.getWidth());
                double heightScale = (double) normalIconHeight / Math.max(1, largeIcon.getHeight());
                // The smaller factor makes both sides fit; for example, a 256x128 icon with a
                // 64x64 maximum gives factors 0.25 and 0.5, so the scale is 0.25 and the result is
                // 64x32.
                double scale = Math.min(widthScale, heightScale);
                // Math.ceil rounds up, so a positive side never becomes 0 after scaling.
                int width = (int) Math.ceil(scale * largeIcon.getWidth());
                int height = (int) Math.ceil(scale * largeIcon.getHeight());
                largeIcon = Bitmap.createScaledBitmap(largeIcon, width, height, true);
            }
        }
        builder.setLargeIcon(largeIcon);
        String title = config.title;
        // The title is also used as the ticker text.
        builder.setTicker(title);

        // 标题
        builder.setContentTitle(config.title);
        // 内容
        builder.setContentText(config.body);

        // 设置是否在点击后自动取消通知
        builder.setAutoCancel(true);

        builder.setColor(config.color);

        //设置消息可见性
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // Priority applies below API 26; from 26 on, the channel importance set in
        // postNotification applies instead.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        // When the router has no PlayerService, this falls back to a shared DefaultPlayerService,
        // created the first time it is needed.
        PlayerService service = RouterManager.ServiceHolder.instance.getService(PlayerService.class);
        if (service == null) {
            if (DefaultPlayerService.instance == null) {
                DefaultPlayerService.instance = new DefaultPlayerService();
            }
            service = DefaultPlayerService.instance;
        }
        // Playback state controls both sound and vibration, and during playback both are off
        // whatever the config says.
        boolean isPlaying = service.isPlaying();
        //通知：此次不播放视频，则有声音
        if (!isPlaying) {
            if (config.sound) {
                builder.setSound(sound);
            } else {
                // An explicit null sound makes the notification silent.
                builder.setSound((Uri) null);
            }
        } else {
            builder.setSound((Uri) null);
        }

        //震动
        long[] pattern;
        if (!isPlaying && config.vibrate) {
            // Example: no delay, 500 ms on, 1000 ms off, 500 ms on, for 2000 ms in total.
            pattern = new long[]{0, 500, 1000, 500};
        } else { // 震动序列，第一个数是等待多少毫秒开始震动，后面依次为震动和等待的时间，单位为毫秒
            // A zero-length vibration, so nothing is felt.
            pattern = new long[]{0, 0};
        }
        builder.setVibrate(pattern);
        return builder;
    }

}
