/*
 * A domain chat message that has an id, sender id, role, content text, content kind and a
 * timestamp. Messages built on the device through the two factories have a null id and timestamp.
 * Messages mapped from a MessageEntity by MessageMapper carry all six values. Instances cannot be
 * changed after they are built.
 */
package com.jalrelio.edgar.domain.model;

public class Message {
    private String id;
    private String userId;
    private String role;
    private String message;
    private Type messageType;
    private Double timestamp;

    /**
     * Sets id and timestamp to null; only the two static factories call this constructor.
     */
    private Message(String userId, String message, Type messageType, String role) {
        this(null, userId, message, messageType, null, role);
    }

    public Message(String id, String userId, String message, Type messageType, Double timestamp, String role) {
        this.id = id;
        this.userId = userId;
        this.message = message;
        this.messageType = messageType;
        this.timestamp = timestamp;
        this.role = role;
    }

    public String getId() {
        return id;
    }

    public String getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    public Type getMessageType() {
        return messageType;
    }

    public Double getTimestamp() {
        return timestamp;
    }

    /**
     * Always sets the role to prod; createMessage takes the role from the caller instead.
     */
    public static Message createProductorMessage(String userId, String message, Type messageType) {
        return new Message(userId, message, messageType, "prod");
    }

    public static Message createMessage(String userId, String message, Type messageType, String role) {
        return new Message(userId, message, messageType, role);
    }

    /**
     * Each constant carries a lowercase string. MessageMapper maps the entity strings image and
     * video back to these constants and maps anything else to TEXT.
     */
    public enum Type {
        TEXT("text"),
        IMAGE("image"),
        VIDEO("video");

        private String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
