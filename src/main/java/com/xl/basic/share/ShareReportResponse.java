/*
 * ShareConfig plus a result code and message. mResult starts at -1, and isSuccess holds only when
 * it was set to 0; toString also prints shareLink and shareText.
 */
package com.xl.basic.share;

import com.xl.basic.share.model.ShareConfig;

public class ShareReportResponse extends ShareConfig {
    public int mResult = -1;
    public String mMessage;

    public boolean isSuccess() {
        return mResult == 0;
    }

    @Override
    public String toString() {
        return "ShareReportResponse{" +
                "mResult=" + mResult +
                ", mMessage='" + mMessage + '\'' +
                ", mShareUrl='" + shareLink + '\'' +
                ", mShareText='" + shareText + '\'' +
                '}';
    }
}
