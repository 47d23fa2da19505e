/*
 * Plain holder of share type, url, text and title, used as share analytics params.
 */
package com.xl.basic.share;

public class ShareContent {
    public int type;
    public String url;
    public String text;
    public String title;
}
