package com.xl.basic.module.web.util;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class UrlUtils {
    private static final HashSet<String> MEDIA_FILE_SUFFIXES = new HashSet<>(Arrays.asList(
            // video
            ".avi", ".asf", ".wmv", ".mp4", ".3gp", ".mkv",
            ".flv", ".rmvb", ".rm", ".asx", ".mpg", ".mepg",
            ".m4v", ".mov", ".f4v", ".xv",
            // audio
            "wav", "midi", "cda", "mp3", "mp3pro", "wma",
            "sacd", "vqf", "ra", "rmx", "voc", "au",
            "aif", "snd", "aac", "flac", "ape",
            // link
            "torrent"
    ));

    public static String normalizeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("ftp://")
                    && !url.startsWith("file:///") && !url.startsWith("magnet:?"))
                url = "http://" + url;
        }
        return url;
    }

    public static String buildGoogleSearchUrl(String query) {
        String q = null;
        if (query != null) {
            try {
                // URL-encoding with UTF-8 turns spaces into '+' and escapes reserved characters,
                // so "a b&c" is sent as q=a+b%26c.
                q = URLEncoder.encode(query, "UTF-8");
            } catch (Exception ignore) {
            }
        }
        return "https://www.google.com/search?q=" + q + "&ie=utf-8&oe=utf-8";
    }

    public static boolean isUrl(String url) {
        if (url == null) {
            return false;
        }
        url = url.trim();
        if (url == null || url.isEmpty()) {
            return false;
        }

        Pattern pattern = Pattern.compile("^((?:http|https|ftp)://(?:[^\\s.]+\\.[^\\s.]+))");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }

        pattern = Pattern.compile("^(www)\\.[\\w\\d_]+");
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }
        // Not anchored, so the match may sit anywhere in the text: a run free of whitespace and of
        // CJK ideographs (U+4E00 to U+9FA5), a dot and one listed suffix, e.g. "example.com" or
        // "docs/readme.html".
        pattern = Pattern
                .compile(
                        "[^\u4e00-\u9fa5\\s]+\\.(aero|biz|cc|club|cn|co|com|coop|design|edu|fun|gov|group|hk|html|idv|info|ink|int|im|is|jp|kim|la|link|live|ltd|me|mil|"
                                + "mobi|museum|name|net|online|org|pro|pub|pw|ren|red|rocks|shop|site|so|"
                                + "space|store|tech|top|tw|tv|us|vip|wang|wiki|work|xin|xyz)(/)?");
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }
        pattern = Pattern.compile("^\\d+\\.\\d+\\.\\d+\\.\\d+");
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }
        return false;
    }
}
