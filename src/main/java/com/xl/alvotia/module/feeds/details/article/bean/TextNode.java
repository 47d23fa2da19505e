/*
 * Body paragraph with node type 2; fromJson2 also uses it for any p_type other than 1 or 3.
 */
package com.xl.alvotia.module.feeds.details.article.bean;

public class TextNode implements ArticleNode {
    public CharSequence text;

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public int getNodeType() {
        return 2;
    }
}
