package com.jalrelio.edgar.data.providers;

import com.jalrelio.edgar.data.entities.UserEntity;

import io.reactivex.Observable;

/**
 * Source of the user currently in session.
 */
public interface UserProvider {

    /**
     * Get the user in session
     *
     * @return observable with the loaded user
     */
    Observable<UserEntity> getUser();
}
