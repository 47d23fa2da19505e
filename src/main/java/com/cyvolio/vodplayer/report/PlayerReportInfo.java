/*
 * A plain mutable holder with no logic; each field stays 0, false or null until set.
 */
package com.cyvolio.vodplayer.report;

/**
 * The common fields of a player report event, filled by PlayerReporter and added to each event by
 * FeedsHelper.fillPlayerParams.
 */
public class PlayerReportInfo {
    public int type;
    public int playerType;
    public String playerCore;
    public String playMode;
    public String recycleMode;
    public boolean isReplay;
    public String fileName;
    public String fileType;
    public long fileTime;
    public String resType;
    public String resId;
    public String resPublishId;
}
