/*
 * RouteService that pauses playback and reports whether playback is running.
 */
package com.xl.basic.modules.business.player;

import com.xl.basic.modules.router.RouteService;

public interface PlayerService extends RouteService {
    void pausePlayback();
    boolean isPlaying();
}
