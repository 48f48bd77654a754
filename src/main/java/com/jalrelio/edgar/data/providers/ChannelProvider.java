package com.jalrelio.edgar.data.providers;

import com.jalrelio.edgar.data.entities.MessageEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Source of chat messages for a channel, with a separate save call per message kind.
 */
public interface ChannelProvider {

    /**
     * Query the database for a range of chat messages
     *
     * @param channelId to query the messages
     * @return observable with the messages
     */
    Observable<List<MessageEntity>> getMessages(String channelId);

    Observable<MessageEntity> saveTextMessage(MessageEntity messageEntity);

    Observable<MessageEntity> saveImageMessage(MessageEntity messageEntity);

    Observable<MessageEntity> saveVideoMessage(MessageEntity messageEntity);

    /**
     * Removes stored messages; emits true when the call completes.
     */
    Observable<Boolean> deleteMessages();
}
