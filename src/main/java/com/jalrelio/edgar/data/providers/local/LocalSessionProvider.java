/*
 * Holds the signed-in session in key-value storage under three fixed keys: the user as Gson JSON,
 * the token as its bare id string, and the channel topic name as plain text. isSessionActive
 * requires both the token key and the user key, so a session counts as active only after saveUser
 * and saveToken have both run. Reading a missing key fails with NoSuchElementException, and user
 * JSON that cannot be parsed is logged and emitted as an error.
 */
package com.jalrelio.edgar.data.providers.local;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrelio.edgar.data.entities.TokenEntity;
import com.jalrelio.edgar.data.entities.UserEntity;
import com.jalrelio.edgar.data.providers.SessionProvider;
import com.jalrelio.edgar.platform.KeyValueStorage;

import io.reactivex.Observable;

import java.util.NoSuchElementException;

public class LocalSessionProvider implements SessionProvider {

    /**
     * Keys shared by the save, read and signOut methods; renaming one leaves values stored under
     * the old name unreachable.
     */
    public static final String USER_SESSION_KEY = "user_session_key";
    public static final String TOKEN_SESSION_KEY = "token_session_key";
    public static final String TOPIC_SESSION_KEY = "topic_session_key";

    private KeyValueStorage keyValueStorage;
    private Gson gson;


    public LocalSessionProvider(KeyValueStorage keyValueStorage) {
        this.gson = new Gson();
        this.keyValueStorage = keyValueStorage;
    }

    @Override
    public Observable<UserEntity> getUser() {
        String userSession = keyValueStorage.getString(USER_SESSION_KEY);
        if (userSession == null) {
            return Observable.error(new NoSuchElementException("There is no user in session"));
        } else {
            UserEntity userEntity = null;
            Exception exception = null;
            try {
                userEntity = this.gson.fromJson(userSession, UserEntity.class);
            } catch (JsonSyntaxException e) {
                exception = e;
            } catch (Exception e) {
                exception = e;
            }
            if (exception != null) {
                exception.printStackTrace();
                return Observable.error(exception);
            } else {
                return Observable.just(userEntity);
            }
        }
    }

    @Override
    public Observable<Boolean> saveUser(UserEntity userEntity) {
        // Overwrites any earlier user; the user key alone does not make the session active without
        // a token.
        String userSession = gson.toJson(userEntity, UserEntity.class);

        keyValueStorage.put(USER_SESSION_KEY, userSession);

        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> signOut() {
        // All three keys are cleared, so afterwards getUser, getToken and getSessionTopic each
        // fail until new values are saved.
        keyValueStorage.remove(USER_SESSION_KEY);
        keyValueStorage.remove(TOKEN_SESSION_KEY);
        keyValueStorage.remove(TOPIC_SESSION_KEY);
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> isSessionActive() {
        // The topic key is not checked, so a session with no saved topic still counts as active.
        return Observable.just(keyValueStorage.hasValue(TOKEN_SESSION_KEY) && keyValueStorage.hasValue(USER_SESSION_KEY));
    }

    @Override
    public Observable<Boolean> saveToken(TokenEntity tokenEntity) {
        // Only the token id string is stored, and getToken rebuilds the entity from that id alone.
        keyValueStorage.put(TOKEN_SESSION_KEY, tokenEntity.getTokenId());

        return Observable.just(true);
    }

    @Override
    public Observable<TokenEntity> getToken() {
        String tokenId = keyValueStorage.getString(TOKEN_SESSION_KEY);
        if (tokenId == null) {
            return Observable.error(new NoSuchElementException("Could not find the token"));
        } else {
            TokenEntity tokenEntity = new TokenEntity(tokenId);
            return Observable.just(tokenEntity);
        }
    }

    @Override
    public Observable<String> getSessionTopic() {
        String sessionTopic = keyValueStorage.getString(TOPIC_SESSION_KEY);
        // A missing topic is reported as NoSuchElementException, like a missing token.
        if (sessionTopic == null) {
            return Observable.error(new NoSuchElementException("Could not find the session topic"));
        }
        return Observable.just(sessionTopic);
    }

    @Override
    public Observable<Boolean> saveChannelTopicName(String sessionTopic) {
        keyValueStorage.put(TOPIC_SESSION_KEY, sessionTopic);

        return Observable.just(true);
    }
}
