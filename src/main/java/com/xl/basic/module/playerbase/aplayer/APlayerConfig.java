/*
 * Holds one static flag, false at class load, that player setup code sets and clears; nothing here
 * guards concurrent access.
 */
package com.xl.basic.module.playerbase.aplayer;

/**
 * Player engine settings. xPlayerLibAvailable is raised when a new engine library became available,
 * so the next initPlayer rebuilds its core; createPlayer clears it again.
 */
public class APlayerConfig {
    public static boolean xPlayerLibAvailable = false;
}
