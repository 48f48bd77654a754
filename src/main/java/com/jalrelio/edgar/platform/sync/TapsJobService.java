package com.jalrelio.edgar.platform.sync;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * A {@link JobService} implementation for scheduling work for down the road.
 */
public class TapsJobService extends JobService {

    /*
     * Should start a thread or do some work here.
     */
    @Override
    public boolean onStartJob(JobParameters job) {
        // return false -> means that thread is done otherwise return true
        return true;
    }

    /*
     * Optionally interrupt thread.
     */
    @Override
    public boolean onStopJob(JobParameters job) {
        // return false -> don't need to retry otherwise return true
        return true;
    }
}
