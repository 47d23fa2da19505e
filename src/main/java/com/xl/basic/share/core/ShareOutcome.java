/*
 * Callback through which a share reports completion and asks for its dialog to close.
 */
package com.xl.basic.share.core;

public interface ShareOutcome {
    void onShareComplete(boolean isShareSuccess);

    void dismissDialog();
}
