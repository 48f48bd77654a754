package com.jalrelio.edgar.data.providers;

import com.jalrelio.edgar.data.entities.LocationEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Source of the available locations.
 */
public interface LocationProvider {

    /**
     * Get the available locations
     *
     * @return observable with the locations
     */
    Observable<List<LocationEntity>> getLocations();
}
