/*
 * Loads the available locations from the server. The Retrofit interface, built lazily by
 * RestProvider, returns a GetLocationsResponse envelope that is unwrapped into a plain list for
 * callers.
 */
package com.jalrelio.edgar.data.providers.rest;

import com.jalrelio.edgar.data.entities.LocationEntity;
import com.jalrelio.edgar.data.providers.LocationProvider;
import com.jalrelio.edgar.data.providers.rest.responses.GetLocationsResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import retrofit2.http.GET;

public class RestLocationProvider extends RestProvider<RestLocationProvider.LocationApi>
        implements LocationProvider {
    @Override
    public Observable<List<LocationEntity>> getLocations() {
        // Mapping runs once per response, so subscribers see exactly one list per request, and
        // HTTP or parse errors pass through unchanged as onError.
        return getProvider().getLocations().map(new Function<GetLocationsResponse, List<LocationEntity>>() {
            @Override
            public List<LocationEntity> apply(GetLocationsResponse getLocationsResponse) throws Exception {
                return getLocationsResponse.getLocation();
            }
        });
    }

    @Override
    protected Class<LocationApi> getApiClass() {
        return LocationApi.class;
    }

    interface LocationApi {
        @GET("/api/location")
        Observable<GetLocationsResponse> getLocations();
    }
}
