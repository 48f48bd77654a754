// Stand-in for the AndroidVideoCache proxy, which no registry serves: it caches nothing and hands
// back the url to play as it is.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
    }

    public void unregisterCacheListener(CacheListener cacheListener) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
