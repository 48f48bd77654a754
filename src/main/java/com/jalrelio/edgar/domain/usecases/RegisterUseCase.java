/*
 * Creates a new account from the registration fields and stores the returned token, so a
 * successful registration leaves a saved session just as a login does. Every field is set through
 * its setter before execute; fields that were never set are sent as null, zero or false. The role
 * is always DEFAULT_ROLE and is never chosen by the caller. The emitted Boolean is the result of
 * saving the token.
 */
package com.jalrelio.edgar.domain.usecases;

import com.jalrelio.edgar.data.entities.TokenEntity;
import com.jalrelio.edgar.data.providers.AuthProvider;
import com.jalrelio.edgar.data.providers.SessionProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RegisterUseCase extends UseCase<Boolean> {

    /**
     * Sent as the role argument of every registration.
     */
    private static final String DEFAULT_ROLE = "prod";

    private AuthProvider authProvider;
    private SessionProvider sessionProvider;
    private String name;
    private String lastName;
    private String id;
    private String phoneNumber;
    private int hectares;
    private int age;
    private String town;
    private String password;
    private boolean groundStudy;
    private boolean pruning;

    public RegisterUseCase(SessionProvider sessionProvider, AuthProvider authProvider) {
        this.authProvider = authProvider;
        this.sessionProvider = sessionProvider;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setHectares(int hectares) {
        this.hectares = hectares;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setGroundStudy(boolean groundStudy) {
        this.groundStudy = groundStudy;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPruning(boolean pruning) {
        this.pruning = pruning;
    }

    @Override
    protected Observable<Boolean> useCaseObservable() {
        // The argument order must match AuthProvider.register exactly; age and hectares are both
        // ints, so passing them in swapped places would still compile.
        return authProvider.register(name, lastName, phoneNumber, age,
                town, hectares, id, password, DEFAULT_ROLE, groundStudy, pruning)
                .flatMap(new Function<TokenEntity, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(TokenEntity tokenEntity) throws Exception {
                        return sessionProvider.saveToken(tokenEntity);
                    }
                });
    }
}
