/*
 * Article resource with title, poster, author and origin, built from JSON or a Parcel; its cover
 * URL is the poster.
 */
package com.tordatec.common.xlresource.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ResArticle extends BaseRes implements Parcelable {
    public String title;
    public String poster;
    public String author;
    public String origin;

    public ResArticle() {
        this.type = "article";
    }

    @Override
    public String getCoverUrl() {
        return poster;
    }

    @Override
    public String getTitle() {
        return title;
    }

    //region parcel

    public static final Creator<ResArticle> CREATOR = new ResArticleCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes type and id itself, in the order BaseRes uses, because the Parcel constructor
        // reads them back through super(in).
        dest.writeString(this.type);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.poster);
        dest.writeString(this.author);
        dest.writeString(this.origin);
    }

    public ResArticle(Parcel in) {
        super(in);
        this.title = in.readString();
        this.poster = in.readString();
        this.author = in.readString();
        this.origin = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //endregion


    public static ResArticle fromJson(JSONObject json) {
        // Returns null for a null or empty object and for one without a "detail" object; otherwise
        // it reads fields from detail. For {"detail":{"id":"7","title":"T"}}, the article gets id
        // "7", title "T", type "article", and "" for the other fields.
        if (json == null || json.length() == 0) {
            return null;
        }
        JSONObject detail = json.optJSONObject("detail");
        if (detail == null) {
            return null;
        }
        ResArticle article = new ResArticle();
        fillFromJson(article, detail);
        return article;
    }


    public static ResArticle fillFromJson(ResArticle article, JSONObject json) {
        // json must be non-null; missing keys become "", and type keeps whatever value it already
        // has.
        article.id = json.optString("id");
        article.title = json.optString("title");
        article.poster = json.optString("poster");
        article.author = json.optString("author");
        article.origin = json.optString("origin");
        return article;
    }

}
