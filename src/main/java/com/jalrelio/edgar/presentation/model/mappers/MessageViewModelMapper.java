/*
 * Turns domain messages into MessageViewModels: the self flag comes from the role, and the message
 * type is narrowed to the three view types.
 */
package com.jalrelio.edgar.presentation.model.mappers;

import com.jalrelio.edgar.domain.model.Message;
import com.jalrelio.edgar.platform.utils.AbstractMapper;
import com.jalrelio.edgar.presentation.model.MessageViewModel;

public class MessageViewModelMapper extends AbstractMapper<Message, MessageViewModel> {

    @Override
    public MessageViewModel from(Message message) {
        return new MessageViewModel(message.getId(), message.getMessage(), message.getUserId(),
                isSelf(message.getRole()), getType(message.getMessageType()));
    }

    /**
     * Only the exact role "prod" marks a message as self. A null role or any other value, such as
     * "user", gives false.
     */
    private boolean isSelf(String role) {
        return role != null && role.equals("prod");
    }

    /**
     * IMAGE maps to PHOTO, VIDEO to VIDEO, and every other constant to TEXT. A null type throws at
     * the switch.
     */
    private MessageViewModel.Type getType(Message.Type type) {
        switch (type) {
            case VIDEO:
                return MessageViewModel.Type.VIDEO;
            case IMAGE:
                return MessageViewModel.Type.PHOTO;
            default:
                return MessageViewModel.Type.TEXT;
        }
    }
}
