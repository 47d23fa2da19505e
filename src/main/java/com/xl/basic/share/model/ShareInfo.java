/*
 * Contract each share model follows: it hands out its ShareContent listener.
 */
package com.xl.basic.share.model;

import com.xl.basic.share.ShareContent;

public interface ShareInfo {
    public ShareContent getListener();
}
