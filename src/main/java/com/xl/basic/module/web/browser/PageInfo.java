/*
 * Plain mutable holder for a page's URL and title, both null by default.
 */
package com.xl.basic.module.web.browser;

public class PageInfo {
    public String url;
    public String title;

    public PageInfo() {
    }

    public PageInfo(String url) {
        this.url = url;
    }
}
