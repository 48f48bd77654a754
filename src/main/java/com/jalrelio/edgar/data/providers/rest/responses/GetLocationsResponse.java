/*
 * A parsed response whose location key holds a list of location entities; getLocation returns that
 * list as it was parsed.
 */
package com.jalrelio.edgar.data.providers.rest.responses;

import com.jalrelio.edgar.data.entities.LocationEntity;

import java.util.List;

public class GetLocationsResponse {
    private List<LocationEntity> location;

    public List<LocationEntity> getLocation() {
        return location;
    }
}
