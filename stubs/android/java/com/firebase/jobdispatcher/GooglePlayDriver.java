// Stand-in for Firebase JobDispatcher's Google Play driver: Google Play's scheduler is a host
// service and is not rebuilt.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver implements Driver {

    public GooglePlayDriver(Context context) {
    }
}
