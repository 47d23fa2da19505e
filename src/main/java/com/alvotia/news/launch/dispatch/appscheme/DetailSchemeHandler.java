/*
 * Turns a detail-page deep link into an intent for the feeds detail screen. The path picks the
 * content kind: "/articledetails" maps to "article" and "/videodetails" to "blog_video". The "id"
 * query parameter names the item, and "from" defaults to "web". The result is null when the path
 * or id is missing, or when the path matches neither value.
 */
package com.alvotia.news.launch.dispatch.appscheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.launch.dispatch.base.SchemeHandler;
import com.xl.basic.coreutils.misc.FeedsHelper;

/**
 * 详情页类型 scheme 处理类
 */
public class DetailSchemeHandler implements SchemeHandler {

    /**
     * 应用内部页面类型
     */
    public static String[] detailPaths = {"/articledetails", "/videodetails"};

    @Override
    public Intent resolve(Context context, Uri uri, Intent originIntent) {
        String path = uri.getPath();
        if (path == null) {
            // 无 path
            return null;
        }

        // 获取文章 id 信息
        String articleId = CommonUtils.getQueryParameter(uri, "id", "");
        // An empty id returns null before the path is looked at, so ".../articledetails?from=push"
        // yields no intent.
        if (TextUtils.isEmpty(articleId)) {
            return null;
        }
        String from = CommonUtils.getQueryParameter(uri, "from", "web");

        // Stays null for any other path, for example "/foo?id=7".
        Intent finalIntent = null;
        if ("/articledetails".equals(path)) {
            finalIntent = FeedsHelper.buildAd(context, "article", articleId, from);
        } else if ("/videodetails".equals(path)) {
            finalIntent = FeedsHelper.buildAd(context, "blog_video", articleId, from);
        }
        return finalIntent;
    }
}
