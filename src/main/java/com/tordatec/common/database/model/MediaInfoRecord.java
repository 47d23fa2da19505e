/*
 * A bean with private fields and getter/setter pairs that validates nothing. Any fact never set
 * reads as 0, which callers cannot tell apart from a real zero.
 */
package com.tordatec.common.database.model;

/**
 * Media facts parsed from a local file: display width and height, duration and size.
 */
public class MediaInfoRecord {
    private int width;
    private int height;
    private long duration;
    private long size;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
