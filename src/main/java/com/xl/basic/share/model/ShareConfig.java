package com.xl.basic.share.model;

public class ShareConfig {
    public String shareUrl;
    public String filePath;
    public String fileName;
    public String mimeType;
    public String title;
    public String extraText;
    public boolean fromCache;

    public int flags = 0;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Only 2, 3, 4 and 5 are accepted; any other value, including the default flags of 0, returns
     * false.
     */
    public static boolean isValidFlag(int flag) {
        return flag == 2 || //
                flag == 3 || //
                flag == 4 || //
                flag == 5;
    }
}
