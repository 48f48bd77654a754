/*
 * Wraps one message entity so the request body nests it under a message key.
 */
package com.jalrelio.edgar.data.providers.rest.requests;

import com.jalrelio.edgar.data.entities.MessageEntity;

public class SaveMessageRequest {
    private MessageEntity message;

    public SaveMessageRequest(MessageEntity message) {
        this.message = message;
    }
}
