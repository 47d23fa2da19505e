/*
 * Chooses the poster aspect ratio and template type from the blog's width and height, then loads
 * the poster with options that may request a blurred background. Ratio handling runs only when
 * aspectEnabled is nonzero; the poster load always runs.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.tordatec.common.xlresource.model.ResBlog;
import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.feedsflow.imageloader.PosterLoader;
import com.xl.alvotia.module.feeds.widget.AspectRatioTemplate;

public class PosterAspectHelper {

    public AspectRatioTemplate template;
    public ResBlog blog;
    public ImageView poster;
    public int aspectEnabled;
    public View view;

    public void applyPosterScale() {
        PosterLoader.PosterLoadOptions options = new PosterLoader.PosterLoadOptions();
        options.blurBackground = false;
        final ResBlog blog = this.blog;
        if (aspectEnabled != 0) {
            int width = 0;
            int height = 0;
            if (blog != null) {
                width = blog.width;
                height = blog.height;
            }
            // Default 16:9, kept when the size is unknown or the image is at least 4:3 wide.
            float ratio = 16/9f;
            int templateType = 0;
            if (width>0 && height>0) {
                float r1 = width*1.0f/height;
                // Examples: 1920x1080 (1.78) keeps 16:9; 1080x1080 (1.0) lies between 3:4 and 4:3
                // and gets a square ratio; 600x1200 (0.5) is narrower than 3:4 and gets a square
                // frame, template type 1 and a blurred background on the view.
                if (r1 < 4/3f) {
                    if (r1 < 3/4f) {
                        // 不支持的比例。
                        options.blurBackground = true;
                        options.view = view;
                        ratio = 1.0f;
                        templateType = 1;
                    } else {
                        // 这是有效的竖屏
                        ratio = 1.0f;
                    }
                } else {
                    // 这是有效的横屏
                }
            }
            new StringBuilder().append("ImageView: ").append(Integer.toHexString(System.identityHashCode(template)))
                    .append(" ImageScale=")
                    .append(ratio)
                    .append(" | (width,height)=(").append(width).append(",").append(height).append(")");

            if (template != null) {
                template.setAspectRatio(ratio);
                template.setTemplateType(templateType);
            }
        }

        // Options carry a view only in the narrow case; otherwise the view is null and
        // PosterBitmapTarget leaves the background as it is.
        PosterLoader.loadPoster(blog, poster, R.drawable.poster_default, options);
    }
}
