// Stand-in for Firebase JobDispatcher's description of a running job.
package com.firebase.jobdispatcher;

public interface JobParameters {
}
