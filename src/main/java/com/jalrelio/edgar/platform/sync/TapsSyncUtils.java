/*
 * Sets up background syncing once per process. The first initialize call schedules a recurring job
 * that runs TapsJobService about once a day when any network is up, then starts TapsSyncService
 * right away. The static initialized flag makes later calls do nothing.
 */
package com.jalrelio.edgar.platform.sync;

import android.content.Context;
import android.content.Intent;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.Driver;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;

import java.util.concurrent.TimeUnit;

public class TapsSyncUtils {

    private static final int SYNC_INTERVAL_IN_HOURS = 24;
    /**
     * 24 hours in seconds is 24 × 3600 = 86400, the start of the execution window.
     */
    private static final int SYNC_INTERVAL_IN_SECONDS = (int) TimeUnit.HOURS.toSeconds(SYNC_INTERVAL_IN_HOURS);
    /**
     * The window closes one hour later, at 86400 + 3600 = 90000 seconds, so the dispatcher may run
     * the job anywhere in that hour.
     */
    private static final int SYNC_INTERVAL_LAST_IN_SECONDS =  SYNC_INTERVAL_IN_SECONDS + (int) TimeUnit.HOURS.toSeconds(1);

    private static final String JOB_TAG = "taps_syncing_job";

    /**
     * Static, so it lasts for the process; it is set before scheduling, so a schedule that throws
     * still leaves the setup marked as done.
     */
    private static boolean initialized;

    public static void initialize(final Context context) {
        if (!initialized) {
            initialized = true;
            scheduleSyncingJob(context);
            syncImmediately(context);
        }
    }

    private static void scheduleSyncingJob(Context context) {
        Driver driver = new GooglePlayDriver(context);
        FirebaseJobDispatcher firebaseJobDispatcher = new FirebaseJobDispatcher(driver);
        Job tapsSyncingJob = firebaseJobDispatcher.newJobBuilder()
                .setService(TapsJobService.class)
                .setTag(JOB_TAG)
                .setLifetime(Lifetime.FOREVER)
                .setRecurring(true)
                .setReplaceCurrent(true)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .setTrigger(Trigger.executionWindow(SYNC_INTERVAL_IN_SECONDS, SYNC_INTERVAL_LAST_IN_SECONDS))
                .build();
        // mustSchedule throws rather than returning a result code when scheduling fails;
        // setReplaceCurrent makes a job already under JOB_TAG get replaced, not duplicated.
        firebaseJobDispatcher.mustSchedule(tapsSyncingJob);
    }

    public static void syncImmediately(Context context) {
        Intent tapsSyncingIntent = new Intent(context, TapsSyncService.class);
        context.startService(tapsSyncingIntent);
    }
}
