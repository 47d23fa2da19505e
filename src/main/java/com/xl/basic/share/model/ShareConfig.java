/*
 * Plain holder of the text, links, media type and style used for one share, with a static check
 * for the accepted style flags.
 */
package com.xl.basic.share.model;

public class ShareConfig {
    public String shareVideoUrl;
    public String shareText;
    public String shareImageUrl;
    public String mimeType;
    public String shareLink;
    public String extraText;
    public boolean fromCache;

    public int shareStyle = 0;

    /**
     * Returns shareVideoUrl; shareLink is not read here.
     */
    public String getShareUrl() {
        return shareVideoUrl;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    /**
     * Only 2, 3, 4 and 5 are accepted; any other value, including the default shareStyle of 0,
     * returns false.
     */
    public static boolean isValidFlag(int flag) {
        return flag == 2 || //
                flag == 3 || //
                flag == 4 || //
                flag == 5;
    }
}
