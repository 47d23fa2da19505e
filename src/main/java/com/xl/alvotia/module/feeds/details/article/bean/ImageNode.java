/*
 * Image paragraph with node type 3, holding the URL and the width and height parsed from the JSON.
 * It has no text, so getText returns null.
 */
package com.xl.alvotia.module.feeds.details.article.bean;

public class ImageNode implements ArticleNode {
    public String imageUrl;
    /**
     * Filled by optInt, so the width or height is 0 when the JSON omits it.
     */
    public int width;
    public int height;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int getNodeType() {
        return 3;
    }

    @Override
    public CharSequence getText() {
        return null;
    }
}
