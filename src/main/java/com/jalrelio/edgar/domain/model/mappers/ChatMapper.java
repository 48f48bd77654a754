/*
 * Converts a chat entity into the domain Chat. It copies every field and turns lastUpdate into a
 * Date.
 */
package com.jalrelio.edgar.domain.model.mappers;

import com.jalrelio.edgar.data.entities.ChatEntity;
import com.jalrelio.edgar.domain.model.Chat;
import com.jalrelio.edgar.platform.utils.AbstractMapper;

import java.util.Date;

public class ChatMapper extends AbstractMapper<ChatEntity, Chat> {
    @Override
    public Chat from(ChatEntity chatEntity) {
        // lastUpdate is read as seconds and scaled to milliseconds, so 2.0005 rounds to 2001 ms.
        return new Chat(chatEntity.getUserId(), chatEntity.getName(), chatEntity.getMessageType(),
                new Date(Math.round(chatEntity.getLastUpdate() * 1000)), chatEntity.getRole(),
                chatEntity.getMessage(), chatEntity.getId(), chatEntity.getChannel());
    }
}
