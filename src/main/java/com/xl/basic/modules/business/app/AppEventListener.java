/*
 * Callback that receives app events as integer codes.
 */
package com.xl.basic.modules.business.app;

public interface AppEventListener {
    void onEvent(int event);
}
