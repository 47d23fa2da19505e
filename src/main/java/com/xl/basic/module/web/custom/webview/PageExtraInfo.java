/*
 * Holds where a web page was opened from and extra data passed along with it; both default to
 * empty strings rather than null.
 */
package com.xl.basic.module.web.custom.webview;

public class PageExtraInfo {

    public String from = "";
    public String extraData = "";

    public String getFrom() {
        return from;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
