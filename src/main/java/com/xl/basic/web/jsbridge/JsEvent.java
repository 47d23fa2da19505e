/*
 * Holds a script that is built lazily: getScript calls prepare only while script is null, so
 * changes made after the first build need an explicit prepare to take effect.
 */
package com.xl.basic.web.jsbridge;

/**
 * Something sent to the page: a script the host runs in the web view.
 */
public abstract class JsEvent {

    public String script;

    /**
     * Builds the script; until it is called the script is built on sending.
     */
    public abstract void prepare();

    public String getScript() {
        if (script == null) {
            prepare();
        }
        return script;
    }
}
