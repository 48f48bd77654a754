/*
 * A domain chat: a channel with its last message, built by ChatMapper from an entity.
 */
package com.jalrelio.edgar.domain.model;

import java.util.Date;

/**
 * Domain form of a chats-list entry, holding lastUpdate as a Date. The constructor takes userId
 * first and id seventh, the reverse of where the entity puts them.
 */
public class Chat {
    private String userId;
    private String name;
    private String messageType;
    /**
     * getLastUpdate returns this same Date object, so a caller that changes it changes the chat as
     * well.
     */
    private Date lastUpdate;
    private String role;
    private String message;
    private String id;
    private String channel;

    /**
     * Arguments are stored as given, without checks, so any of them may be null. Because userId
     * and id are both Strings, swapping them still compiles.
     */
    public Chat(String userId, String name, String messageType, Date lastUpdate, String role, String message,
                String id, String channel) {
        this.userId = userId;
        this.name = name;
        this.messageType = messageType;
        this.lastUpdate = lastUpdate;
        this.role = role;
        this.message = message;
        this.id = id;
        this.channel = channel;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMessageType() {
        return messageType;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public String getRole() {
        return role;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public String getChannel() {
        return channel;
    }
}
