/*
 * Handles pushes that carry no content config: createInfo returns null, and the click behavior
 * depends only on the flag given to the constructor. The base constructor calls createInfo before
 * isServicePush is assigned, so createInfo must not read that field.
 */
package com.alvotia.news.push.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.push.PushEmptyActivity;
import com.alvotia.news.push.biz.base.PushHandlerBase;
import com.xl.basic.push.bean.PushChannelConfig;
import com.xl.basic.push.bean.PushOriginalMsg;

public class ServicePushHandler extends PushHandlerBase {

    /**
     * Assigned only after the base constructor has already run createInfo.
     */
    public boolean isServicePush;

    public ServicePushHandler(PushOriginalMsg pushOriginalMsg, boolean servicePush) {
        super(pushOriginalMsg);
        isServicePush = servicePush;
    }

    @Override
    public void handleClick(Context context) {
        // Service pushes open PushEmptyActivity with is_service_push set to true. Every other push
        // calls CommonUtils.reportLaunch(3) instead.
        if (isServicePush) {
            Intent intent = new Intent(context, PushEmptyActivity.class);
            intent.putExtra("is_service_push", true);
            // A context that is not an Activity, such as an application context, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            CommonUtils.reportLaunch(3);
        }
    }

    @Override
    public PushChannelConfig createInfo(PushOriginalMsg pushOriginalMsg) {
        return null;
    }
}
