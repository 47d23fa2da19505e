/*
 * Holds the event name used for page-show analytics reports.
 */
package com.xl.basic.module.web.report;

/**
 * Report utils.
 */
public class ReportEvents {

    public static String pageShowEvent = "alvotia_page_show";
}
