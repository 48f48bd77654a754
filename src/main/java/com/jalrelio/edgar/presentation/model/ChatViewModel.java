/*
 * Holds one row of the chats list for display. The last update is kept as a Date and formatted on
 * demand with hours and minutes, in the device's locale.
 */
package com.jalrelio.edgar.presentation.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A row of the chats list: the channel, the producer's name and the channel's last message.
 */
public class ChatViewModel {

    /**
     * HH is the 24-hour clock, so half past two in the afternoon shows as 14:30.
     */
    private static final String DATE_PATTERN = "dd/MM/yyyy HH:mm";

    /**
     * userId, messageType, role and id are stored but have no getter, so the screens cannot read
     * them.
     */
    private String userId;
    private String name;
    private String messageType;
    private Date lastUpdate;
    private String role;
    private String message;
    private String id;
    private String channel;

    public ChatViewModel(String userId, String name, String messageType, Date lastUpdate, String role,
                         String message, String id, String channel) {
        this.userId = userId;
        this.name = name;
        this.messageType = messageType;
        this.lastUpdate = lastUpdate;
        this.role = role;
        this.message = message;
        this.id = id;
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getChannel() {
        return channel;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    /**
     * lastUpdate must not be null. A new formatter is built on each call, so none is shared
     * between threads.
     */
    public String getLastUpdateAsLiteral() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(lastUpdate);
    }
}
