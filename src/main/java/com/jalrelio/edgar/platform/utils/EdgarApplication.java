/*
 * Sets up process-wide services when the app starts, in this order: Picasso, the preferences
 * store, the Platform singleton, the channel manager and LeakCanary. It also keeps a static
 * application context and lends out one HttpProxyCacheServer per application object, built on
 * first request.
 */
package com.jalrelio.edgar.platform.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.danikula.videocache.HttpProxyCacheServer;
import com.jalrelio.edgar.platform.AndroidPlatform;
import com.jalrelio.edgar.platform.Platform;
import com.jalrelio.edgar.platform.fcm.broadcasting.ChannelManager;
import com.jalrelio.edgar.platform.persistence.PreferencesManager;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

/**
 * Why we need to extend application?
 * Some libraries need an application context for doing their things.
 * If we don't extend Application, all libraries that depend on
 * Application context, won't work.
 */
public class EdgarApplication extends Application {

    // Application context kept statically so it can be reached from anywhere.
    private static Context context;

    private HttpProxyCacheServer proxy;

    /*
     * Do here in this method the library initialization.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Picasso configuration.
        setPicasso();

        // Initialize PreferencesManager
        SharedPreferences preferences = getSharedPreferences("edgar_android", Context.MODE_PRIVATE);
        // Preferences come from the private edgar_android file and are handed to
        // PreferencesManager before anything later in onCreate runs.
        PreferencesManager.initialize(preferences);

        // Initialize Platform singleton with an AndroidPlatform concrete implementation.
        Platform.setInstance(new AndroidPlatform(this));

        // Initialize the channel manager and start listening.
        ChannelManager.get().initialize(this);
        // The channel manager is initialized with this application before it is told to start
        // listening.
        ChannelManager.get().startListening();

        // Memory monitoring tool
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);
            // In LeakCanary's analyzer process this branch is skipped, so getContext returns null
            // there.
            context = this;
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * @return current proxy if it was not null, or a new created proxy
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        EdgarApplication app = (EdgarApplication) context.getApplicationContext();
        // The cast needs the application context to be this class; the proxy is built on the first
        // call, and the same one is returned afterwards.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

    private void setPicasso(){
        Picasso.Builder builder = new Picasso.Builder(this);
        // Integer.MAX_VALUE is the disk cache size in bytes given to the OkHttp downloader.
        builder.downloader(new OkHttpDownloader(this,Integer.MAX_VALUE));
        Picasso picasso = builder.build();
        picasso.setIndicatorsEnabled(true);
        // Picasso accepts a singleton only once and only before its first use, which is why this
        // runs first in onCreate.
        Picasso.setSingletonInstance(picasso);
    }
}
