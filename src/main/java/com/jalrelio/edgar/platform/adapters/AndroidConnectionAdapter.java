/*
 * Reports connectivity as an Observable. Each subscription asks the ConnectivityManager for the
 * active network, emits whether that network is connected, and then completes. Nothing is checked
 * until someone subscribes, so the answer reflects the moment of subscribing rather than the
 * moment of the call.
 */
package com.jalrelio.edgar.platform.adapters;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrelio.edgar.platform.ConnectionAdapter;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

/**
 * Tells through the ConnectivityManager whether the device is connected when subscribed to: it
 * emits once and completes.
 */
public class AndroidConnectionAdapter implements ConnectionAdapter {

    private Context context;

    public AndroidConnectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Boolean> internetAvailable() {
        // fromCallable runs the check once for each subscriber, and any exception thrown inside
        // call reaches that subscriber as onError.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // With no active network, NetworkInfo is null, and that case counts as offline.
                return networkInfo != null && networkInfo.isConnected();
            }
        });
    }
}
