package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher's JobParameters (not served here): the job handed to a
 * JobService.
 */
public interface JobParameters {
}
