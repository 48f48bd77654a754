/*
 * Holds the view data for a topic. Its four strings default to "" and its resource list defaults
 * to an empty list, so the constructors never leave a field null, though the setters store
 * whatever they receive, including null. It is built from a raw topic string, from the full field
 * set the topic mapper supplies, or from a Parcel. The parcel form reads the four strings and then
 * the typed resource list in the order writeToParcel writes them.
 */
package com.jalrelio.edgar.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TopicViewModel implements Parcelable {

    private String topic = "";
    private String topicId = "";
    private String title = "";
    private String contentText = "";
    private List<ResourceViewModel> resources = new ArrayList<>();

    public TopicViewModel(){

    }

    /**
     * Removes every slash, so "/health/" becomes "health". The argument must not be null, because
     * replace is called on it.
     */
    public TopicViewModel(String topic) {
        this();
        this.topic = topic.replace("/","");
        resources = new ArrayList<>();
    }

    /**
     * A null argument keeps that field's empty default, so a missing title stays "". A non-null
     * resources list is stored as the same reference it was given.
     */
    public TopicViewModel(String topic, String topicId, String title, String contentText, List<ResourceViewModel> resources) {
        this();
        if (topic != null) this.topic = topic;
        if (topicId != null) this.topicId = topicId;
        if (title != null) this.title = title;
        if (contentText != null) this.contentText = contentText;
        if (resources != null) this.resources = resources;
    }

    /**
     * A null string read back is replaced by the default, which keeps the no-null rule across a
     * round trip.
     */
    protected TopicViewModel(Parcel in) {
        this();
        String read = in.readString();
        if (read != null) this.topic = read;
        read = in.readString();
        if (read != null) this.topicId = read;
        read = in.readString();
        if (read != null) this.title = read;
        read = in.readString();
        if (read != null) this.contentText = read;
        // createTypedArrayList returns null when a null list was written, which a caller of
        // setResources(null) could cause. The empty default is kept in that case.
        List<ResourceViewModel> dataList = in.createTypedArrayList(ResourceViewModel.CREATOR);
        if (dataList != null) this.resources = dataList;
    }

    public static final Creator<TopicViewModel> CREATOR = new Creator<TopicViewModel>() {
        @Override
        public TopicViewModel createFromParcel(Parcel in) {
            return new TopicViewModel(in);
        }

        @Override
        public TopicViewModel[] newArray(int size) {
            return new TopicViewModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic);
        dest.writeString(topicId);
        dest.writeString(title);
        dest.writeString(contentText);
        // Each element is written by ResourceViewModel's own writeToParcel, and read back through
        // its CREATOR.
        dest.writeTypedList(resources);
    }

    public String getTopic() {
        return topic;
    }

    /**
     * The setters skip the null guards the constructors apply.
     */
    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public List<ResourceViewModel> getResources() {
        return resources;
    }

    public void setResources(List<ResourceViewModel> resources) {
        this.resources = resources;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }
}
