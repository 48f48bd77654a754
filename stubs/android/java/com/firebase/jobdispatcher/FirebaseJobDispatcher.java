// Stand-in for Firebase JobDispatcher: it builds jobs and hands them to its driver's host
// scheduler, which is not rebuilt here, so scheduling does nothing.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    public FirebaseJobDispatcher(Driver driver) {
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
    }
}
