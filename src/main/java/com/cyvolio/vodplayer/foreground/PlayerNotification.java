/*
 * Keeps the custom notification layout in step with the player and posts the notification again
 * when it changes. It owns one RemoteViews, fills it through updateView and the icon helpers, and
 * as a playback observer answers source, play-state and info events by updating those views and
 * scheduling a repost. notifyNow rebuilds the whole notification through NotificationFactory,
 * which reads these same RemoteViews. A main-thread Handler holds delayed reposts, and detach
 * unregisters from the player and cancels them.
 */
package com.cyvolio.vodplayer.foreground;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.bumptech.glide.Glide;
import com.xl.basic.appcommon.glide.transform.CropTransform;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.basic.MusicPlayerController;
import com.cyvolio.vodplayer.basic.PlaybackStateObserver;

public class PlayerNotification implements PlaybackStateObserver {
    public MusicPlayerController player;
    public RemoteViews remoteViews;
    /**
     * Pending reposts collapse into one: whichever runs first calls notifyNow, which clears the
     * rest.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public PlayerNotification(Context context) {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.vod_music_player_of_notification);
        bindClickIntents(context);
    }

    public static RemoteViews getRemoteViews(PlayerNotification playerNotification) {
        return playerNotification.remoteViews;
    }

    public final void updatePlayPauseIcon(int state) {
        if (null == remoteViews) {
            return;
        }
        // State 0 shows the play icon and any other value shows pause; updateView passes 1 when
        // playing and 0 otherwise.
        if (state == 0) {
            remoteViews.setImageViewResource(R.id.iv_play_pause, R.drawable.vod_music_player_noti_play);
        } else {
            remoteViews.setImageViewResource(R.id.iv_play_pause, R.drawable.vod_music_player_noti_pause);
        }
    }

    public final void updateFavoriteIcon() {
        if (null == player) {
            return;
        }
        MediaSource mediaSource = player.mediaSource;
        if (null == mediaSource) {
            return;
        }
        VodParam vodParam = mediaSource.param;
        // The favorite button is visible only when the player's parameter helper recognises the
        // source name, and it always uses the border icon.
        boolean favorite = player.playParamHelper.hasSourceName(vodParam);
        remoteViews.setViewVisibility(R.id.iv_favorite, favorite?View.VISIBLE:View.GONE);
        player.playParamHelper.isGuidanceAvailable(vodParam);
        remoteViews.setImageViewResource(R.id.iv_favorite, R.drawable.vod_music_player_noti_favorite_border);
    }

    public final void updateView() {
        if (player == null || null == remoteViews) {
            return;
        }

        // Empty defaults: a missing source leaves the title blank, and missing parameters give the
        // default cover and hide the singer line.
        String title = "";
        String coverUrl = "";
        String singer = "";


        if (null != player.mediaSource) {
            title = player.mediaSource.getTitle();
            VodParam param = player.mediaSource.param;
            if(null != param) {
                coverUrl = param.imageUrl;
                // The singer is the first tag, and an empty tag list gives an empty singer.
                singer = CommonUtils.isEmpty(param.tags) ? "" : param.tags.get(0);
            }
        }
        remoteViews.setTextViewText(R.id.tv_title, title);

        final Context app = ApplicationContextHolder.getApplicationContext();

        if (null != remoteViews) {
            if (TextUtils.isEmpty(coverUrl)) {
                remoteViews.setImageViewResource(R.id.iv_cover_image, R.drawable.vod_music_player_noti_default_cover);
            } else {
                // The cover is requested as a 48dp square bitmap, cropped and not animated, with
                // the default cover as placeholder and error image. Loading is asynchronous, so
                // NotificationCoverTarget writes the bitmap into the views after this method
                // returns.
                int width = CommonUtils.dpToPx(48f);
                int height = CommonUtils.dpToPx(48f);
                com.bumptech.glide.BitmapRequestBuilder<String, android.graphics.Bitmap> request = Glide.with(app).load(coverUrl).asBitmap();
                request.error(R.drawable.vod_music_player_noti_default_cover);
                request.placeholder(R.drawable.vod_music_player_noti_default_cover);
                request.override(width, height);
                request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CropTransform(app)});
                request.dontAnimate();
                request.into(new NotificationCoverTarget(this));
            }
        }

        // While the player sets ignoreStateChange, the play/pause icon keeps its current image.
        if (!player.ignoreStateChange) {
            updatePlayPauseIcon(player.isPlaying()?1:0);
        }

        updateFavoriteIcon();

        if (TextUtils.isEmpty(singer)) {
            remoteViews.setViewVisibility(R.id.tv_singer, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.tv_singer, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_singer, singer);
        }
    }

    public void bindClickIntents(Context context) {
        // Bind the click intents to the remote views.
        {
            // Each button gets a broadcast PendingIntent to PlayerNotiReceiver with its own
            // action, which tells the receiver which button was tapped.
            PendingIntent pendingIntent = createBroadcastIntent(context,
                    "com.tordatec.videobuddy.ACTION_MINI_PLAYER_CLICK:play_pause");
            remoteViews.setOnClickPendingIntent(R.id.iv_play_pause, pendingIntent);
        }
        {
            PendingIntent pendingIntent = createBroadcastIntent(context,
                    "com.tordatec.videobuddy.ACTION_MINI_PLAYER_CLICK:skip_prev");
            remoteViews.setOnClickPendingIntent(R.id.iv_skip_prev, pendingIntent);
        }
        {
            PendingIntent pendingIntent = createBroadcastIntent(context,
                    "com.tordatec.videobuddy.ACTION_MINI_PLAYER_CLICK:skip_next");
            remoteViews.setOnClickPendingIntent(R.id.iv_skip_next, pendingIntent);
        }
        {
            PendingIntent pendingIntent = createBroadcastIntent(context,
                    "com.tordatec.videobuddy.ACTION_MINI_PLAYER_CLICK:favorite");
            remoteViews.setOnClickPendingIntent(R.id.iv_favorite, pendingIntent);
        }
    }

    public void detach() {
        if (null != player) {
            // Unregisters from the player's observers before dropping the reference, so no later
            // events reach a detached notification; pending reposts are cancelled as well.
            player.playbackState.observers.getPlaybackObservers().unregisterObserver(this);
        }
        player = null;
        handler.removeCallbacksAndMessages(null);
    }

    public final PendingIntent createBroadcastIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setClass(context, PlayerNotiReceiver.class);
        // All four intents share request code 0 but stay distinct PendingIntents, because intent
        // matching compares their differing actions.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public final void notifyNow() {
        handler.removeCallbacksAndMessages(null);
        final NotificationFactory factory = NotificationFactory.getInstance();
        final Context app = ApplicationContextHolder.getApplicationContext();
        Notification notification = factory.buildNotification(app);
        NotificationManager notificationManager = (NotificationManager) app.
                getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try {
                // Id 110 matches MusicPlayService's foreground id, so this replaces the service's
                // notification instead of adding a second one; a failed post is only logged.
                notificationManager.notify(110, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void notifyDelayed(long delay) {
        // A zero or negative delay posts at once on the calling thread; a positive one runs later
        // on the main thread.
        if (delay <= 0) {
            notifyNow();
        } else {
            handler.postDelayed(new NotificationUpdateTask(this), delay);
        }
    }

    @Override
    public void onSourceChanged(MediaSource source) {
        updateView();
        // Source changes repost after 500 ms, unless a notifyNow in the meantime cancels the
        // pending task.
        notifyDelayed(500);
    }

    @Override
    public void onPlayStateChanged(int state) {
        updatePlayPauseIcon(state);
        // State 0 reposts after 100 ms, and every other state reposts immediately.
        if (state == 0) {
            notifyDelayed(100);
        } else {
            notifyDelayed(0);
        }
    }

    @Override
    public void onProgressChanged(int position, int duration) {

    }

    @Override
    public void onInfo(int what, int extra, Object extraObj) {
        // Only info code 1 is handled; it refreshes the favorite button and reposts at once.
        if (what == 1) {
            updateFavoriteIcon();
            notifyDelayed(0);
        }
    }
}
