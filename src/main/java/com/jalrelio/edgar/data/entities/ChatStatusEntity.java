package com.jalrelio.edgar.data.entities;

import java.util.Date;

/**
 * The last message of a channel that the user has seen, and its date; a channel never opened has
 * an empty message and the epoch as its date.
 */
public class ChatStatusEntity {
    private String message;
    /**
     * Milliseconds since the epoch, so the date survives the JSON round trip exactly.
     */
    private long date;

    public ChatStatusEntity() {
        this("", new Date(0));
    }

    public ChatStatusEntity(String message, Date date) {
        this.message = message;
        this.date = date.getTime();
    }

    public String getMessage() {
        return message;
    }

    public Date getDate() {
        return new Date(date);
    }
}
