// Stand-in for Firebase JobDispatcher's job triggers: an execution window in seconds.
package com.firebase.jobdispatcher;

public class Trigger {

    private Trigger() {
    }

    public static Trigger executionWindow(int windowStart, int windowEnd) {
        return new Trigger();
    }
}
