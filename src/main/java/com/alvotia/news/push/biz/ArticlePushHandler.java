/*
 * Turns a push message into a PosterChannelConfig and, when the notification is clicked, opens
 * either an article or a video. The base constructor calls createInfo, which copies the message's
 * type and resource string into the config. handleClick later reads those two fields back from
 * info. Type 15 starts FeedsArticleDetailsActivity and type 3 starts the intent from
 * FeedsHelper.getVideoPlayIntent; both carry from=push and res_id set to the resource. Any other
 * type does nothing.
 */
package com.alvotia.news.push.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvotia.news.push.biz.base.PushHandlerBase;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.push.bean.PosterChannelConfig;
import com.xl.basic.push.bean.PushChannelConfig;
import com.xl.basic.push.bean.PushOriginalMsg;
import com.xl.alvotia.module.feeds.details.article.FeedsArticleDetailsActivity;

public class ArticlePushHandler extends PushHandlerBase {
    public ArticlePushHandler(PushOriginalMsg pushOriginalMsg) {
        super(pushOriginalMsg);
    }

    @Override
    public void handleClick(Context context) {
        // The cast assumes info was built by createInfo below as a PosterChannelConfig, with type
        // taken from the message's type.
        PosterChannelConfig info = (PosterChannelConfig) this.info;
        int type = info.type;

        if (type == 15){
            // posterUrl holds the message's resource, which is passed on here as the article's
            // res_id.
            String id = info.posterUrl;

                Intent intent1 = new Intent(context, FeedsArticleDetailsActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity, such as an application context.
                if (!(context instanceof Activity)) {
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent1.putExtra("from", "push");
                intent1.putExtra("res_id", id);
                context.startActivity(intent1);
        } else if (type == 3){
            String id = info.posterUrl;
            Intent intent = FeedsHelper.getVideoPlayIntent(context);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("from", "push");
            intent.putExtra("res_id", id);
            context.startActivity(intent);
        }
    }

    @Override
    public PushChannelConfig createInfo(PushOriginalMsg pushOriginalMsg) {
        // The message's type goes into the config's constructor, and it is the value handleClick
        // branches on.
        PosterChannelConfig pushInfo = new PosterChannelConfig(pushOriginalMsg.type);
        PushChannelConfig.populate(pushOriginalMsg, pushInfo);
        pushInfo.posterUrl = pushOriginalMsg.getResource();
        String articleId = pushOriginalMsg.publishId;
        String adId = pushOriginalMsg.userId;
        return pushInfo;
    }
}
