package com.xl.basic.push.fcm;

import com.firebase.jobdispatcher.s;
import com.firebase.jobdispatcher.w;

/**
 * Both overrides ignore the job parameters and return false.
 */
public class FcmJobService extends w {

    @Override
    public boolean a(s jobParameters) {
        return false;
    }

    @Override
    public boolean b(s jobParameters) {
        return false;
    }

}
