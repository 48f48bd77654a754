/*
 * Returns the last-message status stored for a channel, straight from the repository with no
 * mapping. The channel id must be set before execute, since the repository call reads it while the
 * stream is built.
 */
package com.jalrelio.edgar.domain.usecases;

import com.jalrelio.edgar.data.ChatStatusRepository;
import com.jalrelio.edgar.data.entities.ChatStatusEntity;

import io.reactivex.Observable;

public class GetChatStatusUseCase extends UseCase<ChatStatusEntity> {

    private ChatStatusRepository chatStatusRepository;
    /**
     * Read once per execute, so changing it afterwards affects only the next execute.
     */
    private String channelId;

    public GetChatStatusUseCase(ChatStatusRepository chatStatusRepository) {
        this.chatStatusRepository = chatStatusRepository;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    protected Observable<ChatStatusEntity> useCaseObservable() {
        return chatStatusRepository.getLastMessage(channelId);
    }
}
