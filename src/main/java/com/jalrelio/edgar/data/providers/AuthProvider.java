/*
 * Declares the authentication contract, in which login and register each emit a TokenEntity, and
 * validateIfExists emits an EdgarResponse for a check on one account id.
 */
package com.jalrelio.edgar.data.providers;

import com.jalrelio.edgar.data.entities.TokenEntity;
import com.jalrelio.edgar.data.providers.rest.responses.EdgarResponse;

import io.reactivex.Observable;

public interface AuthProvider {
    Observable<TokenEntity> login(String id, String password);

    Observable<TokenEntity> register(
            String name, String lastName, String phoneNumber, int age, String townId, int hectares, String id, String password, String role, boolean soilStudy, boolean pruning);

    /**
     * Asks whether an account with this id already exists.
     */
    Observable<EdgarResponse> validateIfExists(String id);
}
