/*
 * An IntentService that takes each sync request it is sent, such as the one from
 * TapsSyncUtils.syncImmediately, one at a time on its own worker thread, named TapsSyncService by
 * the constructor.
 */
package com.jalrelio.edgar.platform.sync;

import android.app.IntentService;
import android.content.Intent;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class TapsSyncService extends IntentService {

    public TapsSyncService() {
        super("TapsSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
