/*
 * Derives the report and share addresses from one raw uri at construction; the fields are public
 * and are not derived again if changed later.
 */
package com.xl.basic.module.playerbase.vodplayer.base.source;

/**
 * The address a source plays: uri as given, openUri the address handed to the player when it
 * differs (empty otherwise), url the network address for reports (empty for local paths and
 * content uris) and text the shareable/downloadable link (the http address, if any).
 */
public class SourceUri {
    public String uri;
    public String openUri;
    public String url;
    public String text;

    public SourceUri(String uri) {
        this.uri = uri;
        this.openUri = "";
        boolean remote = uri != null && (uri.startsWith("http://") || uri.startsWith("https://"));
        this.url = remote ? uri : "";
        this.text = remote ? uri : "";
    }

    @Override
    public String toString() {
        return uri;
    }
}
