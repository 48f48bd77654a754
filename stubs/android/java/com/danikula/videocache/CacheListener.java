// Stand-in for the AndroidVideoCache proxy's listener of cache progress.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
