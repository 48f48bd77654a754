/*
 * A chat message that moves between Gson JSON and an Android SQLite row. The JSON keys and the
 * column names differ, so toContentValues and create carry their own shared set of column names.
 * Both methods must stay in step.
 */
package com.jalrelio.edgar.data.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

public class MessageEntity {
    private String role;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("msg")
    private String message;
    @SerializedName("msg_type")
    private String messageType;
    private String id;
    private Double timestamp;

    /**
     * Leaves every field null; setId is the only setter, so a message built this way stays empty
     * apart from its id.
     */
    public MessageEntity() {
    }

    /**
     * id and timestamp stay null here; toContentValues then stores null in messageId and
     * createdAt.
     */
    public MessageEntity(String role, String userId, String message, String messageType) {
        this.role = role;
        this.userId = userId;
        this.message = message;
        this.messageType = messageType;
    }

    public MessageEntity(String id, String role, String userId, String message, String messageType, Double timestamp) {
        this.id = id;
        this.role = role;
        this.userId = userId;
        this.message = message;
        this.messageType = messageType;
        this.timestamp = timestamp;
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

    public String getMessageType() {
        return messageType;
    }

    public Double getTimestamp() {
        return timestamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Columns are renamed from the JSON names: msg becomes "text", msg_type becomes "type", id
     * becomes "messageId" and timestamp becomes "createdAt". create must use the same names.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("messageId", id);
        contentValues.put("role", role);
        contentValues.put("userId", userId);
        contentValues.put("text", message);
        contentValues.put("type", messageType);
        contentValues.put("createdAt", timestamp);
        return contentValues;
    }

    public static MessageEntity create(Cursor cursor) {

        final int INDEX_ID = cursor.getColumnIndexOrThrow("messageId");
        final int INDEX_ROLE = cursor.getColumnIndexOrThrow("role");
        final int INDEX_USER_ID = cursor.getColumnIndexOrThrow("userId");
        final int INDEX_MESSAGE = cursor.getColumnIndexOrThrow("text");
        final int INDEX_MESSAGE_TYPE = cursor.getColumnIndexOrThrow("type");
        final int INDEX_TIMESTAMP = cursor.getColumnIndexOrThrow("createdAt");

        String id = cursor.getString(INDEX_ID);
        String role = cursor.getString(INDEX_ROLE);
        String userId = cursor.getString(INDEX_USER_ID);
        String message = cursor.getString(INDEX_MESSAGE);
        String messageType = cursor.getString(INDEX_MESSAGE_TYPE);
        // The primitive from getDouble is boxed, so timestamp is never null after create even when
        // the stored value was null.
        Double timestamp = cursor.getDouble(INDEX_TIMESTAMP);


        return new MessageEntity(id, role, userId, message, messageType, timestamp);
    }
}
