/*
 * Builds and sends playback analytics events for one player, each carrying file, source and mode
 * details plus timings measured with SystemClock.elapsedRealtime. A session starts with
 * beginPlaySession, which resets the loading trace, the interrupt statistics and the play-time
 * counters. reportPlayStart closes the loading trace and arms interrupt tracking; tickPlayDuration
 * and stopPlayDuration accumulate watched time; beginInterrupt and InterruptStat.endInterrupt
 * bracket each stall; reportPlayEnd reports once and marks the session finished. Each report first
 * calls fillReportCommon to refresh the shared report object from the current source, then sends
 * the event through AppLauncher.LifecycleHelper.
 */
package com.cyvolio.vodplayer.basic;

import android.os.SystemClock;
import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.app.AppLauncher;
import com.xl.basic.appcommon.misc.StringHelper;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.report.PlaybackReporter;
import com.xl.basic.module.playerbase.vodplayer.base.source.LocalMediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.basic.module.playerbase.vodplayer.base.source.SourceUri;
import com.xl.basic.report.analytics.AnalyticsEvent;
import com.cyvolio.vodplayer.report.PlayerReportInfo;
import com.cyvolio.vodplayer.report.PlaybackReport;

public class PlayerReporter implements PlaybackReporter {
    /**
     * Current media source; getOpenUrl and getFrom fall back to fixed values when it is null, and
     * otherwise read it as a LocalMediaSource.
     */
    public MediaSource source;
    public final LoadingTrace loadingTrace = new LoadingTrace();
    public final InterruptStat interruptStat = new InterruptStat();
    /**
     * Shared, mutable details reused by every event; fillReportCommon overwrites most fields
     * before each report, while recycleMode and playerType persist from their setters.
     */
    public PlayerReportInfo report = new PlayerReportInfo();
    /**
     * Set to the wall-clock millisecond time at session start and to "-1" once the end has been
     * reported; it starts null, so reportPlayEnd is not blocked before the first session.
     */
    public String playSessionId;
    /**
     * Elapsed-realtime start of the running play-time slice, or -1 when no slice is open.
     */
    public long playStartTime = -1L;
    /**
     * Stage sent as end_status: "fetch" from beginPlaySession until reportPlayStart switches it to
     * "play".
     */
    public String playStatus;
    /**
     * Milliseconds of play from closed slices; an open slice is added only when stopPlayDuration
     * closes it.
     */
    public long playDuration;
    /**
     * Media length in milliseconds, read by fillReportCommon to derive fileTime; it is not
     * assigned within this class.
     */
    public long durationMs;
    public int retryCount = 0;

    /**
     * Defaults the play mode to "full"; report is already created here because field initializers
     * run before the constructor body.
     */
    public PlayerReporter() {
        setScreenMode(0);
    }

    /**
     * Starts a new session: a fresh id re-enables reportPlayEnd, loading timing restarts from now,
     * and interrupt tracking stays disarmed until reportPlayStart.
     */
    public void beginPlaySession() {
        playSessionId = "" + System.currentTimeMillis();
        LoadingTrace trace = loadingTrace;
        trace.loading = true;
        trace.loadStartTime = SystemClock.elapsedRealtime();
        trace.fetchStartTime = -1L;
        trace.loadDuration = 0L;
        trace.fetchDuration = 0L;
        trace.openDuration = 0L;
        interruptStat.reset();
        playStatus = "fetch";

        // Clears watched time and drops any open slice without adding it, so time from a previous
        // session does not carry into this one.
        playDuration = 0;
        playStartTime = -1;
    }

    /**
     * Sends player_fileopen with file details and the open URL; unlike play_start it carries no
     * loading durations.
     */
    public void reportFileOpen() {
        fillReportCommon();
        String openUrl = getOpenUrl();
        PlayerReportInfo report = this.report;
        String from = this.getFrom();
        AnalyticsEvent event = FeedsHelper.createPlayEvent("player_fileopen");
        event.add("filename", report.fileName);
        event.add("filetype", report.fileType);
        event.add("filetime", report.fileTime);
        event.add("from", from);
        event.add("type", report.type);
        event.add("openurl", openUrl);
        event.add("is_replay", report.isReplay ? 1 : 0);
        event.add("domain", FeedsHelper.getUriHost(openUrl));
        FeedsHelper.fillPlayerParams(report, event);
        AppLauncher.LifecycleHelper.reportEvent(event);
    }

    /**
     * Marks the first frame: closes the loading trace so its durations are final before they are
     * read, arms interrupt tracking so later stalls are reported, and sends play_start.
     */
    public void reportPlayStart() {
        // Must run before the durations are copied below; it does nothing if loading already
        // finished, so a second play_start repeats the earlier values.
        this.loadingTrace.finishLoading();
        this.interruptStat.interrupting = true;
        this.playStatus = "play";
        this.fillReportCommon();
        String openUrl = this.getOpenUrl();
        PlayerReportInfo report = this.report;
        String from = this.getFrom();
        LoadingTrace trace = this.loadingTrace;
        long loadDuration = trace.loadDuration;
        long fetchDuration = trace.fetchDuration;
        long openDuration = trace.openDuration;
        AnalyticsEvent event = FeedsHelper.createPlayEvent("play_start");
        event.add("filename", report.fileName);
        event.add("filetype", report.fileType);
        event.add("filetime", report.fileTime);
        event.add("load_duration", loadDuration);
        event.add("fetch_duration", fetchDuration);
        event.add("open_duration", openDuration);
        event.add("from", from);
        event.add("type", report.type);
        event.add("openurl", openUrl);
        event.add("is_replay", report.isReplay ? 1 : 0);
        event.add("domain", FeedsHelper.getUriHost(openUrl));
        FeedsHelper.fillPlayerParams(report, event);
        AppLauncher.LifecycleHelper.reportEvent(event);
    }

    /**
     * Sends play_pause_click with the current play mode; it carries no URL, source type or replay
     * flag.
     */
    public void reportPauseClick() {
        fillReportCommon();
        PlayerReportInfo report = this.report;
        String playMode = report.playMode;
        String from = getFrom();
        AnalyticsEvent event = FeedsHelper.createPlayEvent("play_pause_click");
        event.add("playmode", playMode);
        FeedsHelper.fillPlayerParams(report, event);
        event.add("filename", report.fileName);
        event.add("filetype", report.fileType);
        event.add("filetime", report.fileTime);
        event.add("from", from);
        AppLauncher.LifecycleHelper.reportEvent(event);
    }

    /**
     * Sends play_reagain; it matches the pause event apart from the event name and the added
     * is_replay flag.
     */
    public void reportReplay() {
        fillReportCommon();
        PlayerReportInfo report = this.report;
        String playMode = report.playMode;
        String from = getFrom();
        AnalyticsEvent event = FeedsHelper.createPlayEvent("play_reagain");
        event.add("playmode", playMode);
        FeedsHelper.fillPlayerParams(report, event);
        event.add("filename", report.fileName);
        event.add("filetype", report.fileType);
        event.add("filetime", report.fileTime);
        event.add("is_replay", report.isReplay ? 1 : 0);
        event.add("from", from);
        AppLauncher.LifecycleHelper.reportEvent(event);
    }

    /**
     * Returns the URL sent as openurl and used to derive domain: the parsed URL if present,
     * otherwise the raw source URI.
     */
    public final String getOpenUrl() {
        if (source == null) {
            return "EMPTY_URL";
        } else {
            SourceUri parser = ((LocalMediaSource) source).uriParser;
            String url = parser != null ? parser.url : null;
            if (TextUtils.isEmpty(url)) {
                url = ((LocalMediaSource) source).uri;
            }

            // local file paths are not reported
            if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
                url = "";
            }

            // Only type 3 sources get the "EMPTY_URL" placeholder for a blank result; for example
            // a URI of "/sdcard/a.mp4" becomes "" and then "EMPTY_URL" for type 3, but stays blank
            // for other types.
            return TextUtils.isEmpty(url) && (source == null ? 1 : source.getType()) == 3 ? "EMPTY_URL" : url;
        }
    }

    /**
     * Returns the video origin: "" without a source, "default" when the source has no parameters,
     * else the parameter's videoFrom.
     */
    public final String getFrom() {
        if (source == null) {
            return "";
        } else {
            VodParam param = ((LocalMediaSource) source).param;
            return param != null ? param.videoFrom : "default";
        }
    }

    /**
     * Closes the open slice by adding its elapsed time to playDuration; with no open slice (start
     * -1) it changes nothing.
     */
    public void stopPlayDuration() {
        if (this.playStartTime > 0L) {
            long ticks = SystemClock.elapsedRealtime() - this.playStartTime;
            this.playDuration += ticks;
            this.playStartTime = -1L;
        }
    }

    /**
     * Called repeatedly during playback: the first call opens a slice, and once a slice reaches
     * 5000 ms it is folded into playDuration and a new one opened. For example, a slice opened at
     * 1000 and ticked at 7000 adds 6000 and restarts at 7000, while a tick at 3000 adds nothing
     * yet.
     */
    public void tickPlayDuration() {
        if (this.playStartTime < 0L) {
            this.playStartTime = SystemClock.elapsedRealtime();
        } else if (SystemClock.elapsedRealtime() - this.playStartTime >= 5000L) {
            this.stopPlayDuration();
            this.playStartTime = SystemClock.elapsedRealtime();
        }

    }

    /**
     * Refreshes report from source and durationMs; called at the start of every report so file
     * fields do not keep values from an earlier source.
     */
    public final void fillReportCommon() {
        this.report.resType = "";
        this.report.resId = "";
        this.report.resPublishId = "";
        this.report.fileName = "";
        this.report.resType = "";
        this.report.playMode = this.report.playMode;
        // duration in whole seconds, rounded up
        this.report.fileTime = this.durationMs / 1000L + (long) (this.durationMs % 1000L == 0L ? 0 : 1);
        // Type 1 is used when no source is set.
        this.report.type = this.source == null ? 1 : this.source.getType();
        // A source whose closed flag is set counts as a replay.
        this.report.isReplay = this.source != null && this.source.closed;
        VodParam param = this.source != null ? this.source.param : null;
        String resExtra = this.source != null && this.source.param != null ? this.source.param.resExtra : null;
        if (param != null) {
            this.report.fileName = param.title;
            // File type is chosen in order: resExtra, then the extension of the title, then mp3
            // for mediaType 1 or mp4 for mediaType 0; other media types may leave it empty.
            this.report.fileType = StringHelper.valueOrDefault(resExtra, "");
            if (TextUtils.isEmpty(this.report.fileType)) {
                PlayerReportInfo current = this.report;
                current.fileType = CommonUtils.getExtension(current.fileName, false);
            }

            if (param.mediaType == 1 && TextUtils.isEmpty(this.report.fileType)) {
                this.report.fileType = "mp3";
            } else if (param.mediaType == 0 && TextUtils.isEmpty(this.report.fileType)) {
                this.report.fileType = "mp4";
            }

            this.report.resType = param.resType;
            this.report.resId = param.resId;
            this.report.resPublishId = param.resPublishId;
        }

    }

    /**
     * Sends play_fail after closing the loading trace, so its durations cover the time up to the
     * failure; the source is reset here and must not be null.
     */
    public void reportPlayFail(String errMsg, String playerError) {
        this.loadingTrace.finishLoading();
        this.fillReportCommon();
        this.source.reset();
        // Known exception names in errMsg map to codes 2 and 22; otherwise the code stays -1 and
        // playerError is passed to FeedsHelper.parseInt with -1 as its second argument.
        int errCode = -1;
        if (errMsg != null) {
            if (errMsg.contains("FileNotFoundException")) {
                errCode = 2;
            } else if (errMsg.contains("SourceUriEmptyException")) {
                errCode = 22;
            }
        }

        if (errCode == 0 || errCode == -1) {
            errCode = FeedsHelper.parseInt(playerError, errCode);
        }

        String openUrl = this.getOpenUrl();
        PlayerReportInfo report = this.report;
        String from = this.getFrom();
        LoadingTrace trace = this.loadingTrace;
        long loadDuration = trace.loadDuration;
        long fetchDuration = trace.fetchDuration;
        long openDuration = trace.openDuration;
        AnalyticsEvent event = FeedsHelper.createPlayEvent("play_fail");
        event.add("filename", report.fileName);
        event.add("filetype", report.fileType);
        event.add("filetime", report.fileTime);
        event.add("load_duration", loadDuration);
        event.add("fetch_duration", fetchDuration);
        event.add("open_duration", openDuration);
        event.add("openurl", openUrl);
        event.add("domain", FeedsHelper.getUriHost(openUrl));
        event.add("errcode", errCode);
        event.add("errmsg", errMsg);
        event.add("player_error", playerError == null ? "" : playerError);
        event.add("from", from);
        event.add("is_replay", report.isReplay ? 1 : 0);
        event.add("type", report.type);
        FeedsHelper.fillPlayerParams(report, event);
        AppLauncher.LifecycleHelper.reportEvent(event);

    }

    /**
     * Sends play_end once per session: the id check returns early after the first call until
     * beginPlaySession sets a new id. Play time and any open interrupt are closed before the id is
     * replaced, even when there is no source and no event is sent.
     */
    public void reportPlayEnd(int closeType, String errorMsg, String playerError) {
        // "-1" marks a session whose end has already been reported
        if ("-1".equals(this.playSessionId)) {
            return;
        }
        this.stopPlayDuration();
        // Reports and closes a stall still in progress so its time is included in
        // interrupt_duration below; disarming afterwards stops further interrupt events.
        interruptStat.endInterrupt();
        interruptStat.interrupting = false;
        this.playSessionId = "-1";
        if (this.source != null) {
            this.fillReportCommon();
            String openUrl = this.getOpenUrl();
            int errCode = 0;
            String expcode = errorMsg;
            // Close type 2 is the error path: the source is reset, expcode gains an exception
            // prefix and errcode comes from playerError; other types keep errcode 0 and errorMsg
            // as expcode.
            if (closeType == 2) {
                this.source.reset();
                expcode = "PlayerPlayErrorException:" + errorMsg;
                errCode = FeedsHelper.parseInt(playerError, errCode);
            }

            PlayerReportInfo report = this.report;
            String from = this.getFrom();
            long playDuration = this.playDuration;
            String status = this.playStatus;
            int interruptCount = this.interruptStat.count;
            long interruptDuration = this.interruptStat.totalDuration;
            AnalyticsEvent event = FeedsHelper.createPlayEvent("play_end");
            event.add("filename", report.fileName);
            event.add("filetype", report.fileType);
            event.add("filetime", report.fileTime);
            event.add("play_duration", playDuration);
            event.add("from", from);
            event.add("type", report.type);
            event.add("openurl", openUrl);
            event.add("domain", FeedsHelper.getUriHost(openUrl));
            event.add("closetype", closeType);
            event.add("errcode", errCode);
            event.add("expcode", expcode);
            event.add("player_error", playerError);
            event.add("end_status", status);
            event.add("interrupt_count", interruptCount);
            event.add("is_replay", report.isReplay ? 1 : 0);
            event.add("interrupt_duration", interruptDuration);
            FeedsHelper.fillPlayerParams(report, event);
            AppLauncher.LifecycleHelper.reportEvent(event);
        }
    }

    /**
     * Opens a stall record and sends play_interrupt_begin, but only while tracking is armed,
     * between reportPlayStart and the end of the session.
     */
    public void beginInterrupt(int seekFlags) {
        if (this.interruptStat.interrupting) {
            this.fillReportCommon();
            InterruptStat stat = this.interruptStat;
            if (stat.interrupting) {
                stat.count++;
                // Indices start at 1 per session; the record is anchored to the last interrupt
                // reset, which beginPlaySession performs, so the times below are offsets from the
                // session start.
                stat.currentInterrupt = new InterruptRecord(stat.count, stat.resetTime, seekFlags);
                InterruptRecord record = stat.currentInterrupt;
                // The generic report fields are reused: endTime holds when the stall began,
                // startTime is cleared until endInterrupt stores the duration there, code is the
                // index and retryCount the seek flags. For example, a reset at 10000 and a stall
                // at 15000 give interrupt_time 5000.
                record.interruptInfo.endTime = SystemClock.elapsedRealtime() - record.startTime;
                record.interruptInfo.startTime = 0L;
                PlaybackReport interrupt = stat.currentInterrupt.interruptInfo;
                PlayerReportInfo report = this.report;
                String from = this.getFrom();
                String openUrl = this.getOpenUrl();
                AnalyticsEvent event = FeedsHelper.createPlayEvent("play_interrupt_begin");
                event.add("filename", report.fileName);
                event.add("filetype", report.fileType);
                event.add("filetime", report.fileTime);
                event.add("from", from);
                event.add("type", report.type);
                event.add("openurl", openUrl);
                event.add("is_replay", report.isReplay ? 1 : 0);
                event.add("domain", FeedsHelper.getUriHost(openUrl));
                FeedsHelper.fillPlayerParams(report, event);
                event.add("interrupt_index", interrupt.code);
                event.add("interrupt_time", interrupt.endTime);
                event.add("seek_flags", interrupt.retryCount);
                AppLauncher.LifecycleHelper.reportEvent(event);
            }
        }

    }

    /**
     * Ends the session with an empty message and no player error; only close type 2 takes the
     * error path.
     */
    public void endPlayWithType(int type) {
        this.reportPlayEnd(type, "", null);
    }

    /**
     * Stored as playerType and kept across fillReportCommon calls.
     */
    public void setSourceType(int type) {
        this.report.playerType = type;
    }

    /**
     * Maps 0 to 4 to mode names; any other value leaves playMode empty.
     */
    public void setScreenMode(int mode) {
        String screenMode;
        switch (mode) {
            case 0:
                screenMode = "full";
                break;
            case 1:
                screenMode = "small";
                break;
            case 2:
                screenMode = "mini";
                break;
            case 3:
                screenMode = "music";
                break;
            case 4:
                screenMode = "float";
                break;
            default:
                screenMode = "";
        }

        this.report.playMode = screenMode;
    }

    /**
     * Maps 0 to 2 to play orders stored as recycleMode; other values give an empty string.
     */
    public void setPlayOrder(int order) {
        String playOrder;
        switch (order) {
            case 0:
                playOrder = "list";
                break;
            case 1:
                playOrder = "single";
                break;
            case 2:
                playOrder = "random";
                break;
            default:
                playOrder = "";
        }

        this.report.recycleMode = playOrder;
    }

    /**
     * Per-session stall statistics; being an inner class lets endInterrupt read the outer report,
     * open URL and origin.
     */
    class InterruptStat {
        public int count = 0;
        /**
         * Elapsed-realtime of the last reset, the origin for interrupt offsets.
         */
        public long resetTime = -1L;
        public long totalDuration;
        public InterruptRecord currentInterrupt;
        public boolean interrupting = false;

        public boolean isInterrupting() {
            return this.interrupting;
        }

        /**
         * Closes the open stall, adds its length to totalDuration and sends play_interrupt_end;
         * when tracking is not armed or no record is open it has no effect.
         */
        public void endInterrupt() {
            if (!this.interrupting) {
                return;
            }
            InterruptRecord record = this.currentInterrupt;
            if (record != null) {
                // position becomes the end offset and startTime the duration: continuing the
                // example, an end at 17000 gives position 7000 and a duration of 7000 - 5000 =
                // 2000.
                record.interruptInfo.position = SystemClock.elapsedRealtime() - record.startTime;
                PlaybackReport info = record.interruptInfo;
                info.startTime = info.position - info.endTime;
                this.totalDuration += this.currentInterrupt.interruptInfo.startTime;
                PlaybackReport interrupt = this.currentInterrupt.interruptInfo;
                PlayerReportInfo report = PlayerReporter.this.report;
                String from = PlayerReporter.this.getFrom();
                String openUrl = PlayerReporter.this.getOpenUrl();
                AnalyticsEvent event = FeedsHelper.createPlayEvent("play_interrupt_end");
                event.add("filename", report.fileName);
                event.add("filetype", report.fileType);
                event.add("filetime", report.fileTime);
                event.add("from", from);
                event.add("type", report.type);
                event.add("openurl", openUrl);
                event.add("is_replay", report.isReplay ? 1 : 0);
                event.add("domain", FeedsHelper.getUriHost(openUrl));
                FeedsHelper.fillPlayerParams(report, event);
                event.add("interrupt_index", interrupt.code);
                event.add("interrupt_time", interrupt.position);
                event.add("interrupt_duration", interrupt.startTime);
                event.add("seek_flags", interrupt.retryCount);
                AppLauncher.LifecycleHelper.reportEvent(event);
                // Clearing the record lets the next beginInterrupt start a new one and makes a
                // further endInterrupt return without reporting.
                this.currentInterrupt = null;
            }

        }

        /**
         * Sets the offset origin to now and clears the counters; tracking stays disarmed until
         * reportPlayStart.
         */
        public void reset() {
            this.resetTime = SystemClock.elapsedRealtime();
            this.count = 0;
            this.totalDuration = 0L;
            this.interrupting = false;
        }

        @Override
        public String toString() {
            return "InterruptStat{mCount=" + this.count + ", mDuration=" + this.totalDuration + '}';
        }
    }

    /**
     * One stall: the generic report object carries its index, seek flags, begin and end offsets
     * and duration, all measured from startTime.
     */
    static class InterruptRecord {
        public PlaybackReport interruptInfo = new PlaybackReport();
        public final long startTime;

        public InterruptRecord(int index, long resetTime, int seekFlags) {
            this.interruptInfo.code = index;
            this.interruptInfo.retryCount = seekFlags;
            this.startTime = resetTime;
        }
    }

    /**
     * Times the loading phase from beginPlaySession to the first of play start or failure.
     */
    public static class LoadingTrace {
        public boolean loading = false;
        public long loadStartTime = -1L;
        /**
         * Reset to -1 by beginPlaySession; finishLoading branches on whether it has been set
         * since.
         */
        public long fetchStartTime = -1L;
        public long loadDuration;
        public long fetchDuration;
        public long openDuration;

        public LoadingTrace() {
        }

        /**
         * Runs once per session because the loading flag makes later calls return early. With no
         * fetch start, fetch time equals load time, e.g. a start at 1000 and a finish at 1800 give
         * 800 for both with open time 0; otherwise open time runs from the fetch start.
         */
        public void finishLoading() {
            if (!this.loading) {
                return;
            }

            long now = SystemClock.elapsedRealtime();
            this.loadDuration = now - this.loadStartTime;
            if (this.fetchStartTime == -1L) {
                this.fetchDuration = this.loadDuration;
            } else {
                this.openDuration = now - this.fetchStartTime;
                // open durations below 10 ms are reported as zero
                this.openDuration = this.openDuration < 10L ? 0L : this.openDuration;
            }

            this.loading = false;
        }

        @Override
        public String toString() {
            return "LoadingTrace{mDuration=" + this.loadDuration + ", mFetchDuration=" + this.fetchDuration + ", mOpenDuration=" + this.openDuration + '}';
        }
    }
}
