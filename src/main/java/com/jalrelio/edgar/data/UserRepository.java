/*
 * Returns the current user, preferring the one stored in the session and otherwise fetching one
 * from the user provider. getUser reads the session-active flag and flatMaps each emission. The
 * result is either the session's user or a user-provider fetch whose emitted user is passed to the
 * session provider's saveUser.
 */
package com.jalrelio.edgar.data;

import com.jalrelio.edgar.data.entities.UserEntity;
import com.jalrelio.edgar.data.providers.SessionProvider;
import com.jalrelio.edgar.data.providers.UserProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class UserRepository implements UserProvider {

    private static UserRepository INSTANCE;

    private UserProvider userProvider;
    private SessionProvider sessionProvider;

    public UserRepository(SessionProvider sessionProvider, UserProvider userProvider) {
        this.sessionProvider = sessionProvider;
        this.userProvider = userProvider;
    }

    @Override
    public Observable<UserEntity> getUser() {
        return sessionProvider.isSessionActive()
                .flatMap(new Function<Boolean, ObservableSource<UserEntity>>() {
                    @Override
                    public ObservableSource<UserEntity> apply(Boolean sessionActive) throws Exception {
                        // Example: a true flag returns sessionProvider.getUser(). A false flag
                        // fetches through userProvider and hands each emitted user to
                        // sessionProvider.saveUser.
                        return sessionActive ? sessionProvider.getUser() :
                                userProvider.getUser().doOnNext(new Consumer<UserEntity>() {
                                    @Override
                                    public void accept(UserEntity userEntity) throws Exception {
                                        sessionProvider.saveUser(userEntity);
                                    }
                                });
                    }
                });
    }
}
