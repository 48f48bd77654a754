/*
 * A parsed response whose messages key holds a list of message entities; getMessages returns that
 * list as it was parsed.
 */
package com.jalrelio.edgar.data.providers.rest.responses;

import com.jalrelio.edgar.data.entities.MessageEntity;

import java.util.List;

public class GetMessagesResponse {
    private List<MessageEntity> messages;

    public List<MessageEntity> getMessages() {
        return messages;
    }
}
