/*
 * A source that may wrap an inner source and delegates sub-source listing to it, returning an
 * empty list when none is set.
 */
package com.xl.basic.module.playerbase.vodplayer.base.source;

import java.util.Collections;
import java.util.List;

public abstract class NestedMediaSource extends MediaSource {


    public MediaSource innerSource;

    public boolean ready;
    public String title;

    public NestedMediaSource() {
        ready = false;
    }




    @Override
    public List<NestedMediaSource> getSubSources() {
        if (innerSource != null) {
            return innerSource.getSubSources();
        } else {
            return Collections.emptyList();
        }
    }

}
