// Stand-in for Firebase JobDispatcher's scheduling driver (a host scheduling service).
package com.firebase.jobdispatcher;

public interface Driver {
}
