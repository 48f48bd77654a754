/*
 * Serves location lists from an in-memory cache and fills the cache from the remote provider on
 * the first read. When the cache holds entries, getLocations returns it directly. Otherwise it
 * returns the remote fetch, whose doOnNext replaces the cache with a copy of each emitted list.
 */
package com.jalrelio.edgar.data;

import android.util.Log;

import com.jalrelio.edgar.data.entities.LocationEntity;
import com.jalrelio.edgar.data.providers.LocationProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LocationsRepository implements LocationProvider {

    private static LocationsRepository INSTANCE;

    private List<LocationEntity> cache;

    private LocationProvider remoteLocationProvider;

    public LocationsRepository(LocationProvider remoteLocationProvider) {
        this.remoteLocationProvider = remoteLocationProvider;
    }

    @Override
    public Observable<List<LocationEntity>> getLocations() {
        Observable<List<LocationEntity>> observable;
        // An empty cache counts as not loaded. So if the remote result has no locations, every
        // later call fetches again.
        if(cache != null && !cache.isEmpty()) {
            // Observable.just emits the cache list itself, so all callers share that one instance.
            observable = Observable.just(cache);
        } else {
            if(cache == null) {
                cache = new ArrayList<>();
            }
            observable = getAndCacheLocations();
        }
        return observable;
    }

    private Observable<List<LocationEntity>> getAndCacheLocations() {
        return remoteLocationProvider.getLocations().doOnNext(new Consumer<List<LocationEntity>>() {
            @Override
            public void accept(List<LocationEntity> locationEntities) throws Exception {
                // Replaces rather than appends, so two fetches that started before either filled
                // the cache leave each entry once.
                cache = new ArrayList<>(locationEntities);
                Log.d("LocationsRepository", "accept: " + locationEntities.size() + " locations were cached");
            }
        });
    }

}
