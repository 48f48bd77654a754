/*
 * Converts a location entity into the domain Location, copying only its id and name.
 */
package com.jalrelio.edgar.domain.model.mappers;

import com.jalrelio.edgar.data.entities.LocationEntity;
import com.jalrelio.edgar.domain.model.Location;
import com.jalrelio.edgar.platform.utils.AbstractMapper;

public class LocationMapper extends AbstractMapper<LocationEntity, Location> {
    @Override
    public Location from(LocationEntity from) {
        return new Location(from.getId(), from.getName());
    }
}
