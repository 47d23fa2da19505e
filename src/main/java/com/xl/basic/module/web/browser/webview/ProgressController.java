/*
 * Drives the page progress bar on the main thread. CreepProgressTask and FinishProgressTask run on
 * one shared Timer and post values through handler, and handleMessage applies them to the bar. At
 * most one task of each kind is held; updateProgress replaces a creep with a finish run, and a
 * null bar or timer turns the work into a no-op.
 */
package com.xl.basic.module.web.browser.webview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressController implements Handler.Callback {

    /**
     * Message codes; MSG_PROGRESS_UPDATE carries the new bar value in arg1.
     */
    static final int MSG_PROGRESS_UPDATE = 1113;
    static final int MSG_PROGRESS_FINISH = 1114;

    public ProgressBar progressBar;
    public TimerTask creepTask;
    public TimerTask finishTask;
    public int barProgress = 0;
    public int creepProgress = 0;
    public int finishProgress = 0;
    public Timer timer = new Timer();
    /**
     * Tick period in milliseconds, used by both tasks.
     */
    public int interval = 18;
    /**
     * Bound to the main looper, so values posted from the Timer thread update the bar on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);

    public ProgressController(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * A bar already at 100 is hidden and reset at once. Otherwise a finish run starts from the
     * bar's current value, unless one is already running.
     */
    public void updateProgress() {
        cancelCreepTask();
        if (progressBar != null) {
            int progress = progressBar.getProgress();
            if (progress >= 100) {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
                cancelFinishTask();
            } else {
                if (finishTask == null && timer != null) {
                    finishProgress = progress;
                    finishTask = new FinishProgressTask(this);
                    timer.schedule(finishTask, 0, interval);
                }
            }
        }
    }

    public void cancelCreepTask() {
        if (creepTask != null) {
            creepTask.cancel();
            creepTask = null;
        }
    }

    public final void cancelFinishTask() {
        if (finishTask != null) {
            finishTask.cancel();
            finishTask = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PROGRESS_UPDATE:
                if (progressBar != null) {
                    progressBar.setProgress(msg.arg1);
                }
                break;
            case MSG_PROGRESS_FINISH:
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
