/*
 * Opens the feedback chat screen with "push" as its source when a feedback push is clicked. No
 * config is needed, so createInfo returns null and info stays null.
 */
package com.alvotia.news.push.biz;

import android.content.Context;

import com.alvotia.news.push.biz.base.PushHandlerBase;
import com.alvotia.news.settings.misc.feedback.FeedbackChatListActivity;
import com.xl.basic.push.bean.PushChannelConfig;
import com.xl.basic.push.bean.PushOriginalMsg;

public class FeedbackPushHandler extends PushHandlerBase<PushChannelConfig> {
    public FeedbackPushHandler(PushOriginalMsg pushOriginalMsg) {
        super(pushOriginalMsg);
    }

    @Override
    public void handleClick(Context context) {
        FeedbackChatListActivity.launch(context, "push");
    }

    @Override
    public PushChannelConfig createInfo(PushOriginalMsg pushOriginalMsg) {
        return null;
    }
}
