/*
 * Recommended-video card with a poster, a title and a duration label that also serves as a type
 * badge. bind stores the KeyValueHolder so that CardClickListener can read it through the static
 * getters and pass it to the adapter on a tap. A ResVideo shows its formatted duration, or a video
 * icon when the duration is not positive; other items show a picture or gif icon by type, or hide
 * the label. The poster is loaded through PosterLoader.
 */
package com.xl.alvotia.module.feeds.details.base.viewholder;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatec.common.xlresource.model.BaseRes;
import com.tordatec.common.xlresource.model.ResItem;
import com.tordatec.common.xlresource.model.ResVideo;
import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.details.base.recommend.RecommendAdapter;
import com.xl.alvotia.module.feeds.feedsflow.imageloader.PosterLoader;

public class VideoCardViewHolder extends BaseViewHolder {
    public RecommendAdapter adapter;
    public KeyValueHolder item;
    public ImageView poster;
    public TextView title;
    public TextView duration;

    public VideoCardViewHolder(View view) {
        super(view);

        poster = (ImageView) view.findViewById(R.id.iv_poster);
        title = (TextView) view.findViewById(R.id.tv_title);
        duration = (TextView) view.findViewById(R.id.tv_duration);
        view.setOnClickListener(new CardClickListener(this));
    }

    /**
     * Puts the icon at the end of the label. A resId of 0 removes the icon and also drops the
     * padding, so the text is not offset.
     */
    public final void setDurationIcon(int resId) {
        if (duration != null) {
            Resources res = duration.getResources();
            int iconPadding = res.getDimensionPixelOffset(R.dimen.feeds_flow_card_category_icon_padding);
            duration.setCompoundDrawablePadding(resId == 0 ? 0 : iconPadding);
            duration.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
    }

    /**
     * Static accessors used by CardClickListener.
     */
    public static RecommendAdapter getAdapter(VideoCardViewHolder holder) {
        return holder.adapter;
    }

    public static KeyValueHolder getItem(VideoCardViewHolder holder) {
        return holder.item;
    }

    @Override
    public void bind(Object data, int pos) {
        KeyValueHolder keyValueHolder = (KeyValueHolder) data;
        this.item = keyValueHolder;
        // When no ResItem comes back nothing is updated, so a recycled card keeps its previous
        // title, label and poster.
        ResItem item = this.item.getValue(ResItem.class);
        if (item != null) {
            title.setText(item.getTitle());
            if (item instanceof ResVideo) {
                long duration = ((ResVideo) item).duration;
                // Example: a duration of 0 gives empty text and the video icon, while a positive
                // duration gives the formatted text and no icon.
                String durationText = duration > 0 ? FeedsHelper.formatDuration(duration) : "";
                // Visibility is restored because an earlier non-video bind may have hidden the
                // label.
                this.duration.setVisibility(View.VISIBLE);
                this.duration.setText(durationText);
                setDurationIcon(duration > 0 ? 0 : R.drawable.feeds_card_ic_video);
            } else {
                // Non-video items must be BaseRes, otherwise this cast throws ClassCastException.
                String type = ((BaseRes) item).type;
                int iconResId = 0;
                if ("blog_picture".equals(type)) {
                    iconResId = R.drawable.feeds_card_ic_picture;
                } else if ("blog_gif".equals(type)) {
                    iconResId = R.drawable.feeds_card_ic_gif;
                }
                // Any type other than blog_picture or blog_gif hides the label completely.
                if (iconResId == 0) {
                    this.duration.setVisibility(View.GONE);
                } else {
                    // Text is cleared so that only the icon shows, for example the gif icon for
                    // blog_gif.
                    this.duration.setText("");
                    this.duration.setVisibility(View.VISIBLE);
                    setDurationIcon(iconResId);
                }
            }
            PosterLoader.loadPoster(item, poster);
        }
    }
}
