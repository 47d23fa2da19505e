/*
 * A plain holder for one public tab id, with no behaviour of its own.
 */
package com.xl.alvotia.module.feeds.report;

/**
 * What a feeds page reports under: the key of its home tab.
 */
public class ReportConfig {
    public String tabId;
}
