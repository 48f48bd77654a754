/*
 * Checks an id with the auth provider and turns the provider's response into a Boolean through
 * Utils.wasSuccess. The id must be set before execute.
 */
package com.jalrelio.edgar.domain.usecases;

import com.jalrelio.edgar.data.providers.AuthProvider;
import com.jalrelio.edgar.data.providers.rest.responses.EdgarResponse;
import com.jalrelio.edgar.domain.util.Utils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ValidateIdUseCase extends UseCase<Boolean> {

    private AuthProvider authProvider;
    private String id;

    public ValidateIdUseCase(AuthProvider authProvider) {
        this.authProvider = authProvider;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected Observable<Boolean> useCaseObservable() {
        return authProvider.validateIfExists(id).map(new Function<EdgarResponse, Boolean>() {
            @Override
            public Boolean apply(EdgarResponse edgarResponse) throws Exception {
                // The emitted value is whatever wasSuccess decides for the response; the raw
                // response is not passed on.
                return Utils.wasSuccess(edgarResponse);
            }
        });
    }
}
