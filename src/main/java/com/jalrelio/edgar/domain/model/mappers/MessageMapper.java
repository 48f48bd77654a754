/*
 * Converts a message entity into the domain Message. It copies every field and turns the message
 * type string into a Message.Type.
 */
package com.jalrelio.edgar.domain.model.mappers;

import com.jalrelio.edgar.data.entities.MessageEntity;
import com.jalrelio.edgar.domain.model.Message;
import com.jalrelio.edgar.platform.utils.AbstractMapper;

public class MessageMapper extends AbstractMapper<MessageEntity, Message> {
    @Override
    public Message from(MessageEntity messageEntity) {
        return new Message(messageEntity.getId(), messageEntity.getUserId(), messageEntity.getMessage(),
                getType(messageEntity.getMessageType()), messageEntity.getTimestamp(), messageEntity.getRole());
    }

    /**
     * The match is exact and case-sensitive, so Image or an unknown value such as audio becomes
     * TEXT. A null messageType throws NullPointerException in the String switch.
     */
    private Message.Type getType(String messageType) {
        Message.Type type;
        switch (messageType) {
            case "image":
                type = Message.Type.IMAGE;
                break;
            case "video":
                type = Message.Type.VIDEO;
                break;
            default:
                type = Message.Type.TEXT;
                break;
        }
        return type;
    }
}
