/*
 * Base class for push click handlers. The constructor stores the raw message, then builds the
 * typed info right away through the subclass's createInfo, so info is set before any handleClick
 * call.
 */
package com.alvotia.news.push.biz.base;

import android.content.Context;

import com.xl.basic.push.bean.PushChannelConfig;
import com.xl.basic.push.bean.PushOriginalMsg;

public abstract class PushHandlerBase<INFO extends PushChannelConfig> {
    
    public PushOriginalMsg originalMsg;
    public INFO info;

    public PushHandlerBase(PushOriginalMsg pushOriginalMsg) {
        originalMsg = pushOriginalMsg;
        info = createInfo(pushOriginalMsg);
    }

    /**
     * This runs inside the base constructor, before the subclass's constructor body and field
     * initializers, so implementations may rely only on the message argument.
     */
    public abstract INFO createInfo(PushOriginalMsg pushOriginalMsg);

    public abstract void handleClick(Context context);
}
