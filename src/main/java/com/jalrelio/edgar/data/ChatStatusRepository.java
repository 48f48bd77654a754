/*
 * Passes last-message status reads and writes for a channel straight through to a single wrapped
 * provider. It adds no caching and no connectivity checks.
 */
package com.jalrelio.edgar.data;

import com.jalrelio.edgar.data.entities.ChatStatusEntity;
import com.jalrelio.edgar.data.providers.ChatStatusProvider;

import io.reactivex.Observable;

public class ChatStatusRepository implements ChatStatusProvider {

    /**
     * This is the only delegate; both methods forward their arguments unchanged and return its
     * observable.
     */
    private ChatStatusProvider chatStatusProvider;

    public ChatStatusRepository(ChatStatusProvider chatStatusProvider) {
        this.chatStatusProvider = chatStatusProvider;
    }

    @Override
    public Observable<ChatStatusEntity> getLastMessage(String channelId) {
        return chatStatusProvider.getLastMessage(channelId);
    }

    @Override
    public Observable<Boolean> saveLastMessage(String channelId, ChatStatusEntity chatStatusEntity) {
        return chatStatusProvider.saveLastMessage(channelId, chatStatusEntity);
    }
}
