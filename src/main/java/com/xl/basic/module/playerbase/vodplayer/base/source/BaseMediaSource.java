/*
 * Base for sources that step through an ordered list of media, giving each instance a distinct
 * session id when it is constructed.
 */
package com.xl.basic.module.playerbase.vodplayer.base.source;

import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParamMarker;

public abstract class BaseMediaSource implements VodParamMarker {


    public static volatile long nextId = 0L;

    /**
     * Synchronized pre-increment, so ids start at 1 and no two constructions share one.
     */
    public static synchronized long allocateId() {
        return ++nextId;
    }

    public long sessionId;
    public int state;


    public BaseMediaSource() {
        sessionId = allocateId();
        state = 0;
    }

    public abstract int getSize();

    public abstract int moveToNext();

    public abstract MediaSource getSource(int index);

    public abstract int getNextIndex();

    public abstract void setIndex(int index);

    public abstract int getPreviousIndex();


}
