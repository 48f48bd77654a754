package com.jalrelio.edgar.data.providers;

import com.jalrelio.edgar.data.entities.TokenEntity;
import com.jalrelio.edgar.data.providers.rest.responses.EdgarResponse;

import io.reactivex.Observable;

/**
 * Source of authentication calls that hand back a session token or a plain response.
 */
public interface AuthProvider {
    Observable<TokenEntity> login(String email, String password);

    Observable<TokenEntity> register(
            String firstName, String lastName, String email, int birthDay, String gender, int birthYear, String password, String nickname, String phone, boolean acceptsTerms, boolean acceptsNews);

    /**
     * Asks whether an account with this email already exists.
     */
    Observable<EdgarResponse> validateIfExists(String email);
}
