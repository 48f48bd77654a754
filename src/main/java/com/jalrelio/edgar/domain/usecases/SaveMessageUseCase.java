/*
 * Saves a chat message through the channel repository and emits the stored message back as a
 * domain model. The message set before execute is turned into an entity, a branch is chosen by its
 * message type, and the entity the repository returns passes through the message mapper. The
 * message must be set first, since its getters are called while the stream is built.
 */
package com.jalrelio.edgar.domain.usecases;

import com.jalrelio.edgar.data.ChannelRepository;
import com.jalrelio.edgar.data.entities.MessageEntity;
import com.jalrelio.edgar.domain.model.Message;
import com.jalrelio.edgar.platform.utils.Mapper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class SaveMessageUseCase extends UseCase<Message> {

    private Message message;
    private ChannelRepository channelRepository;
    private Mapper<MessageEntity, Message> messageMapper;

    public SaveMessageUseCase(ChannelRepository channelRepository, Mapper<MessageEntity, Message> messageMapper) {
        this.channelRepository = channelRepository;
        this.messageMapper = messageMapper;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    @Override
    protected Observable<Message> useCaseObservable() {
        // The entity stores the type as the enum's getValue result, not as the enum itself.
        MessageEntity messageEntity = new MessageEntity(message.getRole(), message.getUserId(),
                message.getMessage(), message.getMessageType().getValue());

        Observable<Message> result = null;

        // Every branch sends the entity through saveTextMessage and maps the result in the same
        // way.
        switch (message.getMessageType()) {
            case TEXT:
                result = channelRepository.saveTextMessage(messageEntity)
                        .map(new Function<MessageEntity, Message>() {
                            @Override
                            public Message apply(MessageEntity messageEntity) throws Exception {
                                // The parameter shadows the outer messageEntity, so this maps the
                                // entity the repository emits, not the one built above.
                                return messageMapper.from(messageEntity);
                            }
                        });
                break;
            case IMAGE:
                result = channelRepository.saveTextMessage(messageEntity)
                        .map(new Function<MessageEntity, Message>() {
                            @Override
                            public Message apply(MessageEntity messageEntity) throws Exception {
                                return messageMapper.from(messageEntity);
                            }
                        });
                break;
            case VIDEO:
                result = channelRepository.saveTextMessage(messageEntity)
                        .map(new Function<MessageEntity, Message>() {
                            @Override
                            public Message apply(MessageEntity messageEntity) throws Exception {
                                return messageMapper.from(messageEntity);
                            }
                        });
                break;
        }

        return result;
    }
}
