/*
 * Android implementation of the platform hooks. It builds one connection adapter from the given
 * context on first request and returns that same adapter afterwards. Key-value storage comes from
 * the preferences singleton, and debug mode is always reported as off.
 */
package com.jalrelio.edgar.platform;

import android.content.Context;

import com.jalrelio.edgar.platform.adapters.AndroidConnectionAdapter;
import com.jalrelio.edgar.platform.persistence.PreferencesManager;

public class AndroidPlatform extends Platform {

    private Context context;
    private ConnectionAdapter connectionAdapter;

    public AndroidPlatform(Context context) {
        this.context = context;
    }

    @Override
    public ConnectionAdapter getConnectionAdapter() {
        if(connectionAdapter == null)
            connectionAdapter = new AndroidConnectionAdapter(context);
        return connectionAdapter;
    }

    @Override
    public KeyValueStorage getKeyValueStorage() {
        return PreferencesManager.getInstance();
    }

    @Override
    public boolean inDebugMode() {
        return false;
    }
}
