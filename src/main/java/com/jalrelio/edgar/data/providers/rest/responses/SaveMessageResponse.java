/*
 * Reads the result of saving a message: a list of change objects, each carrying the stored message
 * under new_val.
 */
package com.jalrelio.edgar.data.providers.rest.responses;

import com.google.gson.annotations.SerializedName;
import com.jalrelio.edgar.data.entities.MessageEntity;

import java.util.List;

public class SaveMessageResponse {
    private List<Change> changes;

    /**
     * Only the first change is read, so the list must hold at least one entry; an empty list
     * throws IndexOutOfBoundsException.
     */
    public MessageEntity getMessageEntity() {
        return changes.get(0).messageEntity;
    }

    private static class Change {
        @SerializedName("new_val")
        private MessageEntity messageEntity;
    }
}
