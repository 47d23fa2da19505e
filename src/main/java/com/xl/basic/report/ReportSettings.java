package com.xl.basic.report;

import com.xl.basic.appcustom.AppCustomConfig;

/**
 * Report settings of this build.
 */
public class ReportSettings {

    /** "release", or "alpha" for builds that report with the test device id. */
    public static final String buildType = AppCustomConfig.buildType;
}
