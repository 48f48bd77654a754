/*
 * Turns domain locations into LocationViewModel objects, keeping only each location's id and name.
 */
package com.jalrelio.edgar.presentation.model.mappers;

import com.jalrelio.edgar.domain.model.Location;
import com.jalrelio.edgar.platform.utils.Mapper;
import com.jalrelio.edgar.presentation.model.LocationViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LocationViewModelMapper implements Mapper<Location, LocationViewModel> {

    public LocationViewModelMapper() {
        /* NOOP */
    }

    @Override
    public LocationViewModel from(Location location) {
        return new LocationViewModel(location.getId(), location.getName());
    }

    @Override
    public List<LocationViewModel> from(Collection<Location> locations) {
        List<LocationViewModel> locationViewModels = new ArrayList<>();
        for (Location location : locations) {
            locationViewModels.add(from(location));
        }
        return locationViewModels;
    }
}
