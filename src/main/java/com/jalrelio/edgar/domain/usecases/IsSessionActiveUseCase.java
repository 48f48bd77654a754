/*
 * Reports whether a session is active by passing the session provider's Boolean stream through
 * unchanged, scheduled by the base use case.
 */
package com.jalrelio.edgar.domain.usecases;

import com.jalrelio.edgar.data.providers.SessionProvider;

import io.reactivex.Observable;

public class IsSessionActiveUseCase extends UseCase<Boolean> {

    private SessionProvider sessionProvider;

    public IsSessionActiveUseCase(SessionProvider sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    @Override
    protected Observable<Boolean> useCaseObservable() {
        return sessionProvider.isSessionActive();
    }
}
