package com.xl.basic.network.thunderserver.resolve;

/**
 * A persistent place to save URLs.
 */
public abstract class UrlStore {

    /**
     * PrefUrlStore prefixes each key with the app version name.
     */
    public abstract void saveUrl(String key, String value);
}
