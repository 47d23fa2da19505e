/*
 * Stand-in for the Hubble analytics SDK (com.cyvolio.analytics): the upload settings built by
 * AnalyticsReportConfigurationBuilder.
 */
package com.cyvolio.analytics.config;

public class AnalyticsReportConfiguration {
    public long reportCheckInterval;
    public int batchUploadCount;
    public int reportRetryCount;
    public long deleteExpirationDayTime;
    public boolean uploadInWifiOnly;
}
