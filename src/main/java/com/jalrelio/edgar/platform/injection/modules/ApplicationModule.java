/*
 * Supplies application-wide objects: the application context, a lazily created database helper
 * that all callers share, and the channel manager.
 */
package com.jalrelio.edgar.platform.injection.modules;

import android.content.Context;

import com.jalrelio.edgar.data.providers.local.database.SQLiteDatabaseHelper;
import com.jalrelio.edgar.platform.fcm.broadcasting.ChannelManager;
import com.jalrelio.edgar.platform.utils.EdgarApplication;

public class ApplicationModule {

    private static SQLiteDatabaseHelper sqLiteDatabaseHelper = null;

    public static Context getApplicationContext() {
        return EdgarApplication.getContext();
    }

    /**
     * The first call builds the helper from its context argument. Every later call ignores its
     * argument and returns that same instance.
     */
    public static SQLiteDatabaseHelper getDatabaseHelper(Context context) {
        if (sqLiteDatabaseHelper == null) {
            sqLiteDatabaseHelper = new SQLiteDatabaseHelper(context);
        }
        return sqLiteDatabaseHelper;
    }

    public static ChannelManager getChannelManager(){
        return ChannelManager.get();
    }
}
