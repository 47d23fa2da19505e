package com.xl.basic.appcommon.commonui.baselistview;

/**
 * Provide a batch of unique integer ids, and
 * it is thread safe
 *
 */
public class IdGenerator {
    public static IdGenerator sharedGenerator = new IdGenerator(10000);
    public long nextId;

    public IdGenerator(long nextId) {
        this.nextId = nextId;
    }

    /**
     * Increments before returning, so the shared generator's first id is 10001. Being
     * synchronized, two callers never get the same id.
     */
    public synchronized long generateId() {
        return ++nextId;
    }

}
