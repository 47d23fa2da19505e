/*
 * Binds a picture feed item into a card: title, poster, a category icon that marks GIFs, a photo
 * count and like state. The poster is loaded directly when the type is 0; otherwise
 * PosterAspectHelper sizes the aspect template before loading it. Recycling clears the like
 * holder's item.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.tordatec.common.xlresource.model.ResPicture;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowItem;
import com.xl.alvotia.module.feeds.feedsflow.imageloader.PosterLoader;
import com.xl.alvotia.module.feeds.widget.AspectRatioTemplate;

import java.util.Locale;

public class PictureCardViewHolder extends FeedsBaseViewHolder implements FeedsCard {

    public TextView titleView;
    public ImageView posterView;
    public TextView categoryView;
    public AspectRatioTemplate template;
    public FeedsLikeableViewHolder likeViewHolder;
    /**
     * 0 loads the poster plainly; any other value turns on aspect-ratio handling in
     * PosterAspectHelper.
     */
    public final int type;

    public PictureCardViewHolder(View view, int type) {
        super(view);
        this.type = type;
        titleView = view.findViewById(R.id.flow_card_title);
        posterView = view.findViewById(R.id.flow_card_poster);
        categoryView = view.findViewById(R.id.flow_card_category);
        template = view.findViewById(R.id.flow_card_content_template);

        likeViewHolder = new FeedsLikeableViewHolder(view);
        view.setOnClickListener(new PictureCardClickListener(this));
    }

    @Override
    public void onRecycled() {
        likeViewHolder.clearItem();
    }

    @Override
    public void bind(FeedsFlowItem item, int position) {
        super.bind(item, position);

        // Items without a ResPicture leave the card's views as they were from the previous
        // binding.
        ResPicture resPicture = item.getValue(ResPicture.class);
        if (resPicture == null) {
            return;
        }
        titleView.setText(resPicture.title);

        String posterUrl =  resPicture.url;
        if (type == 0) {
            PosterLoader.loadPoster(resPicture, posterView);
        } else {
            PosterAspectHelper helper = new PosterAspectHelper();
            helper.poster = posterView;
            helper.view = template;
            helper.template = template;
            helper.blog = resPicture;
            helper.aspectEnabled = type;
            helper.applyPosterScale();
        }

        boolean isGif = false;
        // A picture type of 2 sets the GIF icon without looking at the URL; otherwise the URL
        // extension decides.
        if (resPicture.pictureType == 2) {
            isGif = true;
        } else if (!TextUtils.isEmpty(posterUrl)) {
            String lowerUrl = posterUrl.toLowerCase();
            int index = lowerUrl.indexOf("?");
            // The query string is cut off before taking the extension, e.g. "a/b.GIF?x=1" becomes
            // "a/b.gif"; a '?' at index 0 is kept, since cutting there would leave nothing.
            if (index != -1 && index != 0) {
                lowerUrl = lowerUrl.substring(0, index);
            }
            String ext = CommonUtils.getExtension(lowerUrl, true);
            isGif = ".gif".equalsIgnoreCase(ext);
        }

        int iconId;
        if (isGif) {
            iconId = R.drawable.feeds_card_ic_gif;
        } else {
            iconId = R.drawable.feeds_card_ic_picture;
        }

        if (categoryView != null) {
            categoryView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        }

        // The count shows only for two or more photos, e.g. 3 photos give "(3)"; Locale.ENGLISH
        // keeps the digits ASCII.
        if (CommonUtils.isEmpty(resPicture.photos) || resPicture.photos.size() <= 1) {
            categoryView.setText("");
        } else {
            categoryView.setText(String.format(Locale.ENGLISH, "(%d)", resPicture.photos.size()));
        }

        // The like source is the current tab key, or "home" without tab info.
        likeViewHolder.source = getTabName();
        likeViewHolder.setItem(resPicture);
    }
}
