/*
 * Plain data for one share request, supplied by the caller of H5ShareManager.show and read
 * throughout the download.
 */
package com.xl.basic.module.web.extra.share;

public class H5ShareInfo {

    public String title;
    public String url;
    public String from;
    public String mediaType;
    public String sharePlatform;

    /**
     * Filled in by MediaDownloader.finish; toString leaves it out.
     */
    public String filePath;  // 下载的文件本地地址

    @Override
    public String toString() {
        return "H5ShareInfo{" +
                "mTitle='" + title + '\'' +
                ", mUrl='" + url + '\'' +
                ", mFrom='" + from + '\'' +
                ", mMediaType='" + mediaType + '\'' +
                ", mSharePlatform='" + sharePlatform + '\'' +
                '}';
    }
}
