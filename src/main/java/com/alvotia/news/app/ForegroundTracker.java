/*
 * Works out whether the app is in the foreground from the activity resume and stop events that
 * ActivityTracker forwards to one lazily created instance. State starts UNKNOWN, becomes
 * FOREGROUND on a qualifying resume and BACKGROUND when the last resumed activity stops. Each
 * change first stores a foreground start or end time through LifecycleHelper, then notifies weakly
 * held listeners.
 */
package com.alvotia.news.app;

import android.app.Activity;

import com.xl.basic.modules.business.app.AppEventListener;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class ForegroundTracker {
    private static final String TAG = ForegroundTracker.class.getSimpleName();

    public static final int EVENT_TYPE_RESUME = 0;
    public static final int EVENT_TYPE_STOP = 1;

    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_FOREGROUND = 2;
    public static final int STATE_BACKGROUND = 1;

    public static ForegroundTracker instance;
    public int state;
    /**
     * Hash code of the last resumed activity; 0 means none has resumed yet.
     */
    public int currentActivityHash;
    public boolean foreground;
    public Set<WeakReference> listeners;


    public ForegroundTracker() {
        state = STATE_UNKNOWN;
        foreground = false;
        listeners = new HashSet<>();
    }

    public void onActivityEvent(Activity mainActivity, int eventType) {
        // Locks the class monitor, the same one the static synchronized getInstance uses.
        synchronized (ForegroundTracker.class) {
            switch (eventType) {
                case EVENT_TYPE_RESUME:
                    if (state != STATE_FOREGROUND) {
                        // Examples: the first resume ever (hash 0) goes FOREGROUND, and after
                        // activity A stops, resuming A or a different B from BACKGROUND also goes
                        // FOREGROUND.
                        if (mainActivity.hashCode() == currentActivityHash || currentActivityHash == 0) {
                            // same activity as the last resumed one, or none recorded yet
                            dispatchState(STATE_FOREGROUND);
                            state = STATE_FOREGROUND;
                        } else {
                            // another activity resumed
                            if (state==STATE_BACKGROUND){
                                dispatchState(STATE_FOREGROUND);
                                state = STATE_FOREGROUND;
                            }
                        }
                    }
                    currentActivityHash = mainActivity.hashCode();
                    break;
                case EVENT_TYPE_STOP:
                    // A stop counts only for the last resumed activity: if A resumes, then B
                    // resumes, A's stop is ignored and B's stop moves to BACKGROUND.
                    if (mainActivity.hashCode() != currentActivityHash) {
                        break;
                    }
                    dispatchState(STATE_BACKGROUND);
                    state = STATE_BACKGROUND;
                    break;
            }
        }
    }




    /**
     * Called before the state field is updated, so a listener reading that field inside onEvent
     * still sees the previous state; cleared references are skipped.
     */
    public final void dispatchState(int state) {
        if (state == STATE_FOREGROUND) {
            AppLauncher.LifecycleHelper.recordForegroundStart();
        } else if (state == STATE_BACKGROUND) {
            AppLauncher.LifecycleHelper.saveForegroundEnd();
        }

        for (WeakReference ref : listeners) {
            AppEventListener listener = (AppEventListener) ref.get();
            if (listener != null) {
                listener.onEvent(state);
            }
        }
    }

    public static synchronized ForegroundTracker getInstance() {
        if (instance == null) {
            instance = new ForegroundTracker();
        }
        return instance;
    }
}
