/*
 * BaseJsBridge reaches its view through getHostView and passes script text to runJavaScript.
 */
package com.xl.basic.web.jsbridge;

import android.view.View;

/**
 * The view a bridge lives in: it runs the scripts the bridge sends back to the page.
 */
public interface JsBridgeHost {

    View getHostView();

    void runJavaScript(String script);
}
