package com.xl.basic.module.playerbase.vodplayer.base.source;

import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;

public class MediaSourceFactory {

    /**
     * Always returns a LocalMediaSource over the param's url; a null param throws.
     */
    public MediaSource createSource(VodParam param) {
        String uri = param.url;

        MediaSource source = new LocalMediaSource(uri);
        source.param = param;

        return source;
    }
}
