/*
 * Fetches a UserEntity with a GET to /api/user, the path RestAuthProvider posts registrations to.
 * The request carries the session token header whenever RestProvider finds one stored.
 */
package com.jalrelio.edgar.data.providers.rest;

import com.jalrelio.edgar.data.entities.UserEntity;
import com.jalrelio.edgar.data.providers.UserProvider;

import io.reactivex.Observable;

import retrofit2.http.GET;

public class RestUserProvider extends RestProvider<RestUserProvider.UserApi>
        implements UserProvider {
    @Override
    public Observable<UserEntity> getUser() {
        return getProvider().getUser();
    }

    @Override
    protected Class<UserApi> getApiClass() {
        return UserApi.class;
    }

    interface UserApi {
        @GET("/api/user")
        Observable<UserEntity> getUser();
    }
}
