/*
 * Stores the last-message status for a channel and emits the repository's Boolean result. Both the
 * channel id and the status entity must be set before execute, because the repository call reads
 * them while the stream is built; changing them later affects only the next execute.
 */
package com.jalrelio.edgar.domain.usecases;

import com.jalrelio.edgar.data.ChatStatusRepository;
import com.jalrelio.edgar.data.entities.ChatStatusEntity;

import io.reactivex.Observable;

public class SaveChatStatusUseCase extends UseCase<Boolean> {

    private ChatStatusRepository chatStatusRepository;
    private String channelId;
    private ChatStatusEntity chatStatusEntity;

    public SaveChatStatusUseCase(ChatStatusRepository chatStatusRepository) {
        this.chatStatusRepository = chatStatusRepository;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChatStatusEntity(ChatStatusEntity chatStatusEntity) {
        this.chatStatusEntity = chatStatusEntity;
    }

    @Override
    protected Observable<Boolean> useCaseObservable() {
        return chatStatusRepository.saveLastMessage(channelId, chatStatusEntity);
    }
}
