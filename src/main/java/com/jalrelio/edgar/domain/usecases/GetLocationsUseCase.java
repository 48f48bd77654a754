/*
 * Emits the available locations as domain models by mapping each list the repository emits. Unlike
 * the chat and calendar use cases it never invalidates the repository, so it returns whatever the
 * repository serves, cached or not. No parameters need to be set before execute.
 */
package com.jalrelio.edgar.domain.usecases;

import com.jalrelio.edgar.data.LocationsRepository;
import com.jalrelio.edgar.data.entities.LocationEntity;
import com.jalrelio.edgar.domain.model.Location;
import com.jalrelio.edgar.platform.utils.Mapper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class GetLocationsUseCase extends UseCase<List<Location>> {

    private LocationsRepository locationsRepository;
    private Mapper<LocationEntity, Location> locationMapper;

    public GetLocationsUseCase(LocationsRepository locationsRepository,
                               Mapper<LocationEntity, Location> locationMapper) {
        this.locationsRepository = locationsRepository;
        this.locationMapper = locationMapper;
    }

    @Override
    protected Observable<List<Location>> useCaseObservable() {
        // Each list the repository emits is mapped separately, so a repository that emits several
        // times yields several location lists.
        return locationsRepository.getLocations().map(new Function<List<LocationEntity>, List<Location>>() {
            @Override
            public List<Location> apply(List<LocationEntity> locationEntities) throws Exception {
                return locationMapper.from(locationEntities);
            }
        });
    }
}
