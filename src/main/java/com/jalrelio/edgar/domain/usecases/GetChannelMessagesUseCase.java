/*
 * Fetches the messages of one channel and maps them from entities to domain messages. Callers set
 * the channel id, and optionally the force-update flag, before execute, because both are read
 * while the stream is built. Only a true flag invalidates the repository first; otherwise the
 * repository's current data is returned as is.
 */
package com.jalrelio.edgar.domain.usecases;

import com.jalrelio.edgar.data.ChannelRepository;
import com.jalrelio.edgar.data.entities.MessageEntity;
import com.jalrelio.edgar.domain.model.Message;
import com.jalrelio.edgar.platform.utils.Mapper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class GetChannelMessagesUseCase extends UseCase<List<Message>> {

    private Mapper<MessageEntity, Message> messageMapper;
    private ChannelRepository channelRepository;
    private String channelId;
    /**
     * Keeps its last value across executions and is never reset here, so once set to true every
     * later execute also invalidates until the caller sets it back to false.
     */
    private boolean forceUpdate = false;

    public GetChannelMessagesUseCase(ChannelRepository channelRepository,
                                     Mapper<MessageEntity, Message> messageMapper) {
        this.channelRepository = channelRepository;
        this.messageMapper = messageMapper;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    protected Observable<List<Message>> useCaseObservable() {

        if (forceUpdate) {
            channelRepository.invalidate();
        }

        // Passes channelId as it stands; without a call to setChannelId it is null.
        return channelRepository.getMessages(channelId)
                .map(new Function<List<MessageEntity>, List<Message>>() {
                    @Override
                    public List<Message> apply(List<MessageEntity> messageEntities) throws Exception {
                        return messageMapper.from(messageEntities);
                    }
                });
    }
}
