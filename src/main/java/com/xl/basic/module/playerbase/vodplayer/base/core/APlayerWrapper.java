/*
 * Wraps a native APlayerAndroid instance behind the PlayerCore contract. attachSurface creates the
 * player, binds it to an optional SurfaceView, applies configuration and routes its events to one
 * PlayerEventBridge. The bridge reads the public listener field on each event, so whatever is
 * assigned to listener decides who hears player events. The query methods and setConfig fall back
 * to fixed values when no player exists, so they can be called before attachSurface or after
 * release. release tears the player down and clears the fields that reference it.
 */
package com.xl.basic.module.playerbase.vodplayer.base.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.aplayer.APlayerAndroid;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.misc.FeedsHelper;

import java.io.File;
import java.lang.reflect.Field;

public class APlayerWrapper extends PlayerCore {

    /**
     * Null until attachSurface and again after release; every method checks it before use.
     */
    public APlayerAndroid player;

    public boolean seeking = false;

    /**
     * Read by PlayerEventBridge on every event; while it is null, events are dropped.
     */
    public PlayerListener listener;

    /**
     * Nulls a field declared on the object's exact runtime class by reflection. Fields inherited
     * from superclasses are not found, and any failure, including a missing name, is swallowed.
     */
    public static void clearField(Object bridge, String fname) {
        if (bridge == null) {
            return;
        }

        try {
            Class<?> cls = bridge.getClass();
            Field f = cls.getDeclaredField(fname);
            f.setAccessible(true);
            f.set(bridge, null);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public int getPosition() {
        if (player != null) {
            return player.getPosition();
        }
        return 0;
    }

    @Override
    public int getState() {
        if (player != null) {
            return player.getState();
        }
        // A fixed fallback state reported when no player exists.
        return 7;
    }

    @Override
    public int getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public void setAutoSwitchEnabled(boolean enabled) {
        // Maps the flag to "1" or "0"; with no player this does nothing and setConfig returns 0.
        setConfig(420, enabled ? "1" : "0");
    }

    @Override
    public void configure() {
        // Returns early without a player, which is why attachSurface calls this only after
        // assigning the new player.
        if (player == null) {
            return;
        }

        player.setConfig(1109, "1");
        Context context = ApplicationContextHolder.getApplicationContext();
        // The cache directory is computed once into a shared static and reused by later players.
        // For example, an OBB dir of /x/obb becomes /x/obb/cache_player_ahttp/ with the trailing
        // separator.
        if (TextUtils.isEmpty(FeedsHelper.playerCacheDir)) {
            FeedsHelper.playerCacheDir = new File(context.getObbDir(), "cache_player_ahttp").getAbsolutePath()
                    + File.separator;
        }
        player.setConfig(1110, FeedsHelper.playerCacheDir);
        player.setConfig(1111, "1");
        player.setConfig(1003, "2000");
        player.setConfig(1002, "400");
    }

    public void attachSurface(SurfaceView surfaceView) {
        // Each call replaces the field with a new player; a previous player is not destroyed here.
        player = new APlayerAndroid();
        if (surfaceView != null) player.setView(surfaceView);
        player.openLog(false);
        configure();
        // One bridge object serves all seven event types registered below.
        APlayerListeners listener = new PlayerEventBridge(this);
        player.setOnOpenCompleteListener(listener);
        player.setOnPlayCompleteListener(listener);
        player.setOnBufferListener(listener);
        player.setOnPlayStateChangeListener(listener);
        player.setOnReCreateHwDecoderListener(listener);
        player.setOnSeekCompleteListener(listener);
        player.setOnFirstFrameRenderListener(listener);
    }

    @Override
    public int setConfig(int key, String value) {
        if (player != null) {
            return player.setConfig(key, value);
        } else {
            return 0;
        }
    }

    @Override
    public void setHardwareDecode(boolean enabled) {
        // Only enabling is forwarded; passing false sends nothing to the player.
        if (player != null && enabled) {
            player.setConfig(206, "1");
        }
    }

    @Override
    public void release() {
        // The field and the listener are cleared before teardown, so bridge callbacks that arrive
        // during destroy find no listener and do nothing.
        APlayerAndroid temp = player;
        this.player = null;
        listener = null;

        if (temp != null) {
            temp.setOnOpenCompleteListener(null);
            temp.setOnPlayCompleteListener(null);
            temp.setOnPlayStateChangeListener(null);
            temp.setOnSeekCompleteListener(null);
            temp.setOnBufferListener(null);
            temp.setOnShowSubtitleListener(null);
            temp.setOnReCreateHwDecoderListener(null);
            temp.setOnFirstFrameRenderListener(null);

            temp.destroy();

            // Drop the view references the player still holds
            clearField(temp, "mSubtilteview");
            clearField(temp, "mSurfaceView");
        }
    }

    /**
     * PlayerEventBridge casts this to BasePlayerController.PlayerStateListener for buffer,
     * completion and seek events, so implementations must also be that type.
     */
    public interface PlayerListener {
        void onOpenComplete(boolean success);

        void onPlayStateChange(int currentState, int oldState);

        void onFirstFrameRender();
    }

    /**
     * Combines the player's listener types so that a single object can be registered for each of
     * them.
     */
    public interface APlayerListeners extends
            APlayerAndroid.OnOpenCompleteListener,
            APlayerAndroid.OnPlayCompleteListener,
            APlayerAndroid.OnBufferListener,
            APlayerAndroid.OnReCreateHwDecoderListener,
            APlayerAndroid.OnSeekCompleteListener,
            APlayerAndroid.OnPlayStateChangeListener,
            APlayerAndroid.OnShowSubtitleListener,
            APlayerAndroid.OnFirstFrameRenderListener {
    }
}
