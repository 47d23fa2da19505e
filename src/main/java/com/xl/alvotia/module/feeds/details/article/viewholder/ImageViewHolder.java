/*
 * Binds an ImageNode to the image view in an article's inner list. When the node has usable
 * dimensions, the view is sized to the image's aspect ratio before the poster loads; when there is
 * no node, the default poster drawable is shown.
 */
package com.xl.alvotia.module.feeds.details.article.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder;
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder;
import com.xl.basic.xlui.widget.AspectRatioImageView;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.details.article.bean.ImageNode;
import com.xl.alvotia.module.feeds.feedsflow.imageloader.PosterLoader;

public class ImageViewHolder extends BaseViewHolder {
    public ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image_view);
    }

    @Override
    public void bind(Object holder, int position) {
        KeyValueHolder root = (KeyValueHolder) holder;
        ImageNode node = root.getValue(ImageNode.class);
        // With no node, the default drawable replaces whatever a recycled view showed, and no load
        // is started.
        if (null == node) {
            imageView.setImageResource(R.drawable.poster_default);
            return;
        }
        String url = node.imageUrl;

        // Both dimensions must be positive: a zero height would break the division, and a zero
        // width would give a ratio of 0.
        if (imageView instanceof AspectRatioImageView && node.getWidth() > 0 && node.getHeight() > 0) {
            // Multiplying by 1.0f forces float division: for 1200 by 800 the ratio is 1.5, where
            // integer division would give 1.
            float ratio = node.getWidth() * 1.0f / node.getHeight();
            ((AspectRatioImageView) imageView).setAspectRatio(ratio);
            PosterLoader.loadPoster(url, imageView, R.drawable.poster_default, null);
        } else {
            // Used when the ratio cannot be set, so the image is loaded without a preset aspect
            // ratio.
            PosterLoader.loadPosterBitmap(url, imageView, R.drawable.poster_default);
        }
    }
}
