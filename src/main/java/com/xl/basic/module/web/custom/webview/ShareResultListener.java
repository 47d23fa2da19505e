/*
 * Plain share callback with the same report as ShareResultCallback but no click hook. It sends the
 * chosen platform's package name and a success flag through WebBridgeHandler.sendResult under the
 * page's callback name.
 */
package com.xl.basic.module.web.custom.webview;

import com.xl.basic.share.ShareManager;
import com.xl.basic.share.model.ShareInfo;
import com.xl.basic.share.platform.ShareItem;

import java.util.HashMap;
import java.util.Map;

public class ShareResultListener implements ShareManager.ShareCallback {

    public final WebBridgeHandler handler;
    public final String callbackName;

    public ShareResultListener(WebBridgeHandler handler, String callbackName) {
        this.handler = handler;
        this.callbackName = callbackName;
    }

    @Override
    public void onShareResult(ShareItem item, ShareInfo info, int resultCode) {
        Map<String, Object> result = new HashMap<>();
        result.put("platform", item.packageName);
        // Only resultCode 1 counts as success; every other code reports false.
        result.put("is_share_success", resultCode == 1);
        this.handler.sendResult(this.callbackName, result);
    }
}
