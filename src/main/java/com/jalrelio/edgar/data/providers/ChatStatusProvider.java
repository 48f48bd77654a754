package com.jalrelio.edgar.data.providers;

import com.jalrelio.edgar.data.entities.ChatStatusEntity;

import io.reactivex.Observable;

/**
 * Keeps the last message and status per channel, keyed by the channel id.
 */
public interface ChatStatusProvider {

    /**
     * Get the last message and status from a channel
     *
     * @param channelId to query the data
     * @return observable with the chat status
     */
    Observable<ChatStatusEntity> getLastMessage(String channelId);


    /**
     * Save the chat status of a channel
     *
     * @param channel          the status belongs to
     * @param chatStatusEntity to save in the storage
     * @return observable with result of the transaction
     */
    Observable<Boolean> saveLastMessage(String channel, ChatStatusEntity chatStatusEntity);
}
