/*
 * Opens a link carried by a push message in the app's browser service. createInfo stores the
 * message resource in channelTitle and the landType string in channelDescription. handleClick
 * reads both back, picks a source tag from posterShown, and passes everything to
 * BrowserService.openBrowser.
 */
package com.alvotia.news.push.biz;

import android.content.Context;
import android.text.TextUtils;

import com.alvotia.news.push.biz.base.PushHandlerBase;
import com.xl.basic.modules.business.browser.BrowserService;
import com.xl.basic.modules.business.browser.BrowserServiceImpl;
import com.xl.basic.modules.router.RouterManager;
import com.xl.basic.push.bean.ChannelInfoConfig;
import com.xl.basic.push.bean.PushChannelConfig;
import com.xl.basic.push.bean.PushOriginalMsg;

public class BrowserPushHandler extends PushHandlerBase {

    public BrowserPushHandler(PushOriginalMsg pushOriginalMsg) {
        super(pushOriginalMsg);
    }

    @Override
    public PushChannelConfig createInfo(PushOriginalMsg pushOriginalMsg) {
        ChannelInfoConfig info = new ChannelInfoConfig();
        PushChannelConfig.populate(pushOriginalMsg, info);
        info.channelTitle = pushOriginalMsg.getResource();
        info.channelDescription = pushOriginalMsg.landType;
        return info;
    }

    @Override
    public void handleClick(Context context) {
        String landTypeString = ((ChannelInfoConfig) info).channelDescription;
        // A null or empty landType string defaults to 1, and "3" becomes 3; a non-numeric string
        // makes Integer.valueOf throw NumberFormatException.
        int landType = TextUtils.isEmpty(landTypeString) ? 1 : Integer.valueOf(landTypeString);

        boolean posterShown = false;
        PushOriginalMsg pushOriginalMsg = originalMsg;
        posterShown =  pushOriginalMsg == null? false : pushOriginalMsg.posterShown;
        
        // The tag is "permanent_tips" only when the message exists and posterShown is true; a null
        // message gives "push".
        String fromValue = posterShown ? "permanent_tips" : "push";
        
        // If the router has no BrowserService registered, the code falls back to
        // BrowserServiceImpl.instance. It creates that instance lazily and keeps it in the static
        // field, so later clicks reuse it.
        BrowserService browserService = RouterManager.ServiceHolder.instance.getService(BrowserService.class);
        if (null == browserService) {
            if (BrowserServiceImpl.instance == null) {
                BrowserServiceImpl.instance = new BrowserServiceImpl();
            }
            browserService = BrowserServiceImpl.instance;
        }
        browserService.openBrowser(context, ((ChannelInfoConfig) info).channelTitle, "", landType, fromValue);
    }
}
