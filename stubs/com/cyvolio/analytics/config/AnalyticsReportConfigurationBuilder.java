/*
 * Stand-in for the Hubble analytics SDK (com.cyvolio.analytics): builds the upload settings.
 */
package com.cyvolio.analytics.config;

public class AnalyticsReportConfigurationBuilder {

    private final AnalyticsReportConfiguration configuration = new AnalyticsReportConfiguration();

    public AnalyticsReportConfigurationBuilder reportCheckInterval(long intervalMs) {
        configuration.reportCheckInterval = intervalMs;
        return this;
    }

    public AnalyticsReportConfigurationBuilder batchUploadCount(int count) {
        configuration.batchUploadCount = count;
        return this;
    }

    public AnalyticsReportConfigurationBuilder reportRetryCount(int count) {
        configuration.reportRetryCount = count;
        return this;
    }

    public AnalyticsReportConfigurationBuilder deleteExpirationDayTime(long timeMs) {
        configuration.deleteExpirationDayTime = timeMs;
        return this;
    }

    public AnalyticsReportConfigurationBuilder uploadInWifiOnly(boolean wifiOnly) {
        configuration.uploadInWifiOnly = wifiOnly;
        return this;
    }

    public AnalyticsReportConfiguration build() {
        return configuration;
    }
}
