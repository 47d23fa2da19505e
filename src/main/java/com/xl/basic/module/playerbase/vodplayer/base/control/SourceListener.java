/*
 * Receives source callbacks on behalf of one controller; SourceCheckTask reaches that controller
 * through this listener's controller field.
 */
package com.xl.basic.module.playerbase.vodplayer.base.control;

import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;

public class SourceListener implements MediaSource.SourceCallback {

    public final BasePlayerController controller;

    public SourceListener(BasePlayerController controller) {
        this.controller = controller;
    }

}
