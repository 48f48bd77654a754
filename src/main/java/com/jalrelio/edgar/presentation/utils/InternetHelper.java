package com.jalrelio.edgar.presentation.utils;

import com.jalrelio.edgar.platform.Platform;

/**
 * Tells whether the device is connected now, through the platform's connection adapter.
 */
public class InternetHelper {

    public static boolean isOnline() {
        return Platform.get().getConnectionAdapter().internetAvailable().blockingFirst();
    }
}
