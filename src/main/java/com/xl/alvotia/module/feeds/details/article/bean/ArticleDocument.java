/*
 * Builds an article from JSON. The parent fills the common fields, then each paragraph becomes an
 * image, title or text node, and a non-empty title is put first. Every node is then wrapped in a
 * list item whose key picks its view type in the article adapter.
 */
package com.xl.alvotia.module.feeds.details.article.bean;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.tordatec.common.xlresource.model.ResArticle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleDocument extends ResArticle {
    public ArrayList<ArticleNode> paragraphs = new ArrayList<>();
    public ArrayList<ArticleItem> items = null;

    public static ArticleDocument fromJson2(JSONObject json) {
        if (json == null) {
            return null;
        }

        ArticleDocument document = new ArticleDocument();
        ResArticle.fillFromJson(document, json);

        JSONArray paragraphs = json.optJSONArray("paragraphs");
        // A p_type of 3 is an image with a width and height, and 1 is a title. Any other value,
        // including a missing one read as 0, is plain text.
        if (paragraphs != null && paragraphs.length() > 0) {
            for (int pi = 0, size = paragraphs.length(); pi < size; pi++) {
                final JSONObject item = paragraphs.optJSONObject(pi);

                int type = item.optInt("p_type");
                String text = item.optString("text");

                ArticleNode node;
                if (type == 3) {
                    ImageNode imageNode = new ImageNode();
                    imageNode.imageUrl = item.optString("image");
                    imageNode.width = item.optInt("width");
                    imageNode.height = item.optInt("height");
                    node = imageNode;
                } else if (type == 1) {
                    TitleNode titleNode = new TitleNode();
                    titleNode.text = text;
                    node = titleNode;
                } else {
                    TextNode textNode = new TextNode();
                    textNode.text = text;
                    node = textNode;
                }

                document.paragraphs.add(node);
            }
        }

        if (!TextUtils.isEmpty(document.title)) {
            TitleNode titleNode = new TitleNode();
            titleNode.text = document.title;
            // Inserted after parsing so the title always comes first. With title "A" and
            // paragraphs of p_type 1 and 3, the list becomes title A, title, image.
            document.paragraphs.add(0, titleNode);
        }

        final List<ArticleItem> items = new ArrayList<>(document.paragraphs.size());
        if (!CommonUtils.isEmpty(document.paragraphs)) {
            for (ArticleNode node : document.paragraphs) {
                // 2002 (text) is the default key. Node type codes 3, 1 and 4 switch it to 2003,
                // 2001 and 3001, so the example above gives keys 2001, 2001, 2003.
                ArticleItem item = new ArticleItem(2002, node);
                if (node.getNodeType() == 3) {
                    item.key = 2003;
                } else if (node.getNodeType() == 1) {
                    item.key = 2001;
                } else if (node.getNodeType() == 4) {
                    item.key = 3001;
                }
                items.add(item);
            }
        }

        if (items.size() > 0) {
            // Only the final item is flagged. An article with no title and no paragraphs leaves
            // items empty, not null.
            ArticleItem item = items.get(items.size() - 1);
            item.lastItem = true;
        }

        document.items = (ArrayList<ArticleItem>) items;

        return document;
    }
}
