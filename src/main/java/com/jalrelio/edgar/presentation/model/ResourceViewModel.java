/*
 * Holds a topic resource for display and passes it between screens as a Parcelable, inside a
 * TopicViewModel's list. Name, content and thumbnail are written as strings and the two enums as
 * values, in an order the Parcel constructor must read back exactly. Only the options can change
 * after construction.
 */
package com.jalrelio.edgar.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A topic resource as the screens show it; TopicViewModel carries a typed list of them.
 */
public class ResourceViewModel implements Parcelable {

    private String name;
    private Type type;
    private String content;
    private String thumbnail;
    private OptionType options;

    public ResourceViewModel(String name, Type type, String content, String thumbnail, OptionType options) {
        this.name = name;
        this.type = type;
        this.content = content;
        this.thumbnail = thumbnail;
        this.options = options;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them.
     */
    protected ResourceViewModel(Parcel in) {
        name = in.readString();
        // readValue gives back whatever writeValue wrote at this position, null included, so the
        // cast holds only while both sides keep type in second place.
        type = (Type) in.readValue(Type.class.getClassLoader());
        content = in.readString();
        thumbnail = in.readString();
        // Read last because options is written last; reordering either side would hand this cast
        // the wrong value.
        options = (OptionType) in.readValue(OptionType.class.getClassLoader());
    }

    public static final Creator<ResourceViewModel> CREATOR = new Creator<ResourceViewModel>() {
        @Override
        public ResourceViewModel createFromParcel(Parcel in) {
            return new ResourceViewModel(in);
        }

        @Override
        public ResourceViewModel[] newArray(int size) {
            return new ResourceViewModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public OptionType getOptions() {
        return options;
    }

    /**
     * The only setter, so a resource's text style can be changed after it is built while its kind
     * and content stay fixed.
     */
    public void setOptions(OptionType options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeValue(type);
        dest.writeString(content);
        dest.writeString(thumbnail);
        dest.writeValue(options);
    }

    /**
     * readValue and writeValue carry these enums, so their values must stay serializable.
     */
    public enum Type {
        /**
         * These constants have the same names and order as the domain Resource.Type.
         */
        TEXT, IMAGE, VIDEO, DOCUMENT, URL, TOPIC
    }

    /**
     * How a resource's text is styled. The names match the domain Resource.OptionType.
     */
    public enum OptionType {
        NORMAL, BOLD, ITALIC, TITLE
    }
}
