/*
 * Carries one chats-list entry between three forms. Gson fills the fields from the server's JSON,
 * toContentValues turns the entry into a row for the ChatTable columns, and create rebuilds it
 * from a cursor row over those same columns. The two local methods name the same column constants,
 * so a column added to one must be added to the other, or the value is lost on the way back.
 */
package com.jalrelio.edgar.data.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.jalrelio.edgar.data.providers.local.database.Scheme.ChatTable;

/**
 * One entry of the chats list: a channel with its last message, mapped to JSON through Gson and to
 * a local row through toContentValues and create.
 */
public class ChatEntity {
    /**
     * Fields without SerializedName are read from JSON keys spelled exactly like the field, so
     * renaming such a field changes which key Gson looks for.
     */
    private String id;
    private String name;
    /**
     * Gson takes this value from the key msg_type rather than from the field name; the other
     * annotated fields work the same way with their own keys.
     */
    @SerializedName("msg_type")
    private String messageType;
    /**
     * Seconds since the epoch.
     */
    @SerializedName("last_update")
    private Double lastUpdate;
    private String role;
    @SerializedName("msg")
    private String message;
    @SerializedName("user_id")
    private String userId;
    private String channel;

    public ChatEntity(String id, String name, String messageType, Double lastUpdate, String role,
                      String message, String userId, String channel) {
        this.id = id;
        this.name = name;
        this.messageType = messageType;
        this.lastUpdate = lastUpdate;
        this.role = role;
        this.message = message;
        this.userId = userId;
        this.channel = channel;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMessageType() {
        return messageType;
    }

    public Double getLastUpdate() {
        return lastUpdate;
    }

    public String getRole() {
        return role;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Each field goes under its own ChatTable column. A null field is stored as a null value under
     * its key rather than left out, so an update made with these values sets that column to NULL.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ChatTable.COLUMN_ID, id);
        contentValues.put(ChatTable.COLUMN_NAME, name);
        contentValues.put(ChatTable.COLUMN_MESSAGE_TYPE, messageType);
        // lastUpdate is a boxed Double, so the put overload for Double is chosen and a null passes
        // through as a null value.
        contentValues.put(ChatTable.COLUMN_LAST_UPDATE, lastUpdate);
        contentValues.put(ChatTable.COLUMN_ROLE, role);
        contentValues.put(ChatTable.COLUMN_MESSAGE, message);
        contentValues.put(ChatTable.COLUMN_USER_ID, userId);
        contentValues.put(ChatTable.COLUMN_CHANNEL, channel);
        return contentValues;
    }

    /**
     * The cursor must already be positioned on a row. getColumnIndexOrThrow throws
     * IllegalArgumentException when a ChatTable column is missing from the query's projection.
     */
    public static ChatEntity create(Cursor cursor) {
        // getDouble returns a primitive double, which is then boxed, so the rebuilt entity's
        // lastUpdate is never null even when the stored one was.
        return new ChatEntity(cursor.getString(cursor.getColumnIndexOrThrow(ChatTable.COLUMN_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(ChatTable.COLUMN_NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(ChatTable.COLUMN_MESSAGE_TYPE)),
                cursor.getDouble(cursor.getColumnIndexOrThrow(ChatTable.COLUMN_LAST_UPDATE)),
                cursor.getString(cursor.getColumnIndexOrThrow(ChatTable.COLUMN_ROLE)),
                cursor.getString(cursor.getColumnIndexOrThrow(ChatTable.COLUMN_MESSAGE)),
                cursor.getString(cursor.getColumnIndexOrThrow(ChatTable.COLUMN_USER_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(ChatTable.COLUMN_CHANNEL)));
    }
}
