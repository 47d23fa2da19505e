/*
 * A share callback that keeps no reference to the handler it is given and ignores every result,
 * for shares whose outcome the page does not need.
 */
package com.xl.basic.module.web.custom.webview;

import com.xl.basic.share.ShareManager;
import com.xl.basic.share.model.ShareInfo;
import com.xl.basic.share.platform.ShareItem;

public class EmptyShareListener implements ShareManager.ShareCallback {

    public EmptyShareListener(WebBridgeHandler handler) {

    }

    @Override
    public void onShareResult(ShareItem item, ShareInfo info, int resultCode) {
    }
}
