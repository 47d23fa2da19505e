/*
 * Handles a tap on the share button. For a ResBlog it builds a ShareResDataInfo from the blog's
 * id, type, cover, title and extras, plus a ShareContent used for reporting, hands it to
 * ShareManager and reports the click through FeedsHelper. Other items are not shared; an "article"
 * item gets a not-supported toast and its click is still reported. The source label falls back to
 * "home" when the holder has none.
 */
package com.xl.alvotia.module.feeds.details.base.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.tordatec.common.xlresource.model.BaseRes;
import com.tordatec.common.xlresource.model.ResBlog;
import com.tordatec.common.xlresource.model.ResItem;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.share.ShareContent;
import com.xl.basic.share.ShareManager;
import com.xl.basic.share.ShareUrlConstants;
import com.xl.basic.share.model.ShareResDataInfo;
import com.xl.basic.xlui.widget.toast.ToastUtils;
import com.xl.alvotia.module.feeds.R;

public class ShareClickListener implements View.OnClickListener {
    public final LikeShareHolder holder;

    public ShareClickListener(LikeShareHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.resource != null) {
            String fromScene = holder.source;
            // Covers both a null and an empty source.
            if (TextUtils.isEmpty(fromScene)) {
                fromScene = "home";
            }
            ResItem resItem = holder.resource;
            ShareResDataInfo shareInfo = null;
            if (resItem instanceof ResBlog) {
                ResBlog blog = (ResBlog) resItem;
                shareInfo = new ShareResDataInfo();
                shareInfo.setUri(ShareUrlConstants.PLAY_STORE_URL);
                shareInfo.fromSource = fromScene;
                shareInfo.resType = blog.type;
                shareInfo.resId = blog.id;
                shareInfo.cover = blog.cover;
                // blogType 1 is shared as a picture; every other value, including 0, is shared as
                // a video.
                if (blog.blogType == 1) {
                    shareInfo.contentType = "fs_picture";
                } else {
                    shareInfo.contentType = "fs_video";
                }
                shareInfo.setTitle(blog.title);
                // The cover string also serves as the share tag.
                shareInfo.shareTag = blog.cover;
                shareInfo.resExtra = blog.resExtra;

                // This ShareContent is the report payload: title carries the scene, url the
                // resource id and text the resource type. It is attached as the listener and read
                // back through shareInfo.listener for reporting.
                ShareContent shareContent = new ShareContent();
                shareContent.title = fromScene;
                shareContent.url = blog.id;
                blog.getTitle();
                shareContent.text = blog.type;
                shareInfo.setListener(shareContent);

                long durationSeconds = blog.duration / 1000L;
            }
            // Reached by every item that is not a ResBlog; only the "article" type gets feedback
            // and a report.
            if (shareInfo == null) {
                // The resource must be a BaseRes, otherwise this cast throws ClassCastException.
                if ("article".equals(((BaseRes) holder.resource).type)) {
                    ToastUtils.showResToast(view.getContext(), R.string.feeds_details_share_not_support);
                    ShareContent shareContent = new ShareContent();
                    shareContent.title = fromScene;
                    BaseRes res = (BaseRes) holder.resource;
                    shareContent.url = res.id;
                    shareContent.text = res.type;
                    FeedsHelper.reportShareClick(shareContent);
                }
                return;
            }
            ShareManager.InstanceHolder.INSTANCE.share(view.getContext(), shareInfo, null);
            // The click is reported after the share request, using the ShareContent attached
            // above.
            FeedsHelper.reportShareClick(shareInfo.listener);
        }
    }
}
