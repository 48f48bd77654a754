/*
 * Holds one chat message for display and lets Android pass it between components through a Parcel.
 * The mappers build it from domain messages, and it has no setters. Its parcel constructor must
 * read fields in the same order that writeToParcel writes them: id, text, userId, the self flag as
 * a byte, then the type.
 */
package com.jalrelio.edgar.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageViewModel implements Parcelable {

    private String id;
    private String userId;
    private String text;
    private boolean self;
    private Type type;

    /**
     * Builds a message that has no id and no sender id; both are left null.
     */
    public MessageViewModel(String text, boolean self, Type type) {
        this(null, text, null, self, type);
    }

    public MessageViewModel(String id, String text, String userId, boolean self, Type type) {
        this.id = id;
        this.text = text;
        this.userId = userId;
        this.self = self;
        this.type = type;
    }

    /**
     * Reading out of order would put one string field's value into another without any error,
     * because id, text and userId are all plain strings.
     */
    protected MessageViewModel(Parcel in) {
        id = in.readString();
        text = in.readString();
        userId = in.readString();
        // The flag is written as 1 or 0, so any non-zero byte reads back as true.
        self = in.readByte() != 0;
        type = (Type) in.readValue(Type.class.getClassLoader());
    }

    public static final Creator<MessageViewModel> CREATOR = new Creator<MessageViewModel>() {
        @Override
        public MessageViewModel createFromParcel(Parcel in) {
            return new MessageViewModel(in);
        }

        @Override
        public MessageViewModel[] newArray(int size) {
            return new MessageViewModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isSelf() {
        return self;
    }

    public Type getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
        dest.writeString(userId);
        dest.writeByte((byte) (self ? 1 : 0));
        // writeValue and readValue accept null, so a missing type comes back as null.
        dest.writeValue(type);
    }

    public enum Type {
        TEXT, PHOTO, VIDEO
    }

}
