package com.jalrelio.edgar.data.providers;

import com.jalrelio.edgar.data.entities.TokenEntity;
import com.jalrelio.edgar.data.entities.UserEntity;

import io.reactivex.Observable;

/**
 * Session storage for the current user, token and channel topic name.
 */
public interface SessionProvider {

    /**
     * Retrieves the user in the session
     *
     * @return observable with the user in session
     */
    Observable<UserEntity> getUser();

    /**
     * Persist a user into the session storage
     *
     * @param userEntity to persist
     * @return observable with result of transaction
     */
    Observable<Boolean> saveUser(UserEntity userEntity);

    /**
     * Deletes the user from the session
     *
     * @return observable with result of transaction
     */
    Observable<Boolean> signOut();

    /**
     * Returns if the user is in session
     *
     * @return observable with if there is a user in session or not
     */
    Observable<Boolean> isSessionActive();

    /**
     * Saves the token of the user in session
     *
     * @param tokenEntity to save
     * @return observable with result of transaction
     */
    Observable<Boolean> saveToken(TokenEntity tokenEntity);

    /**
     * Get the token of session
     *
     * @return observable with the token
     */
    Observable<TokenEntity> getToken();

    /**
     * Save the channel topic name in the session storage
     *
     * @param sessionTopic to save in the storage
     * @return observable with result of transaction
     */
    Observable<Boolean> saveChannelTopicName(String sessionTopic);

    /**
     * Get the channel name topic assigned to the session
     *
     * @return observable with the topic name
     */
    Observable<String> getSessionTopic();
}
