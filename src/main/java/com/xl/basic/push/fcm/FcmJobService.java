/*
 * Job service whose callbacks both return false: onStartJob reports no work still running, and
 * onStopJob asks for no retry.
 */
package com.xl.basic.push.fcm;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class FcmJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

}
