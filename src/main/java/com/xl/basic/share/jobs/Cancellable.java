/*
 * Contract for jobs that can be told to stop.
 */
package com.xl.basic.share.jobs;

public interface Cancellable {
    void cancel();
}
