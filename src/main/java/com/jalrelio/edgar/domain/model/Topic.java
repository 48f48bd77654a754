/*
 * A domain topic: a page of text with its resources, built by TopicMapper from an entity.
 */
package com.jalrelio.edgar.domain.model;

import java.util.List;

/**
 * Domain topic with its identifiers, title, body text and resources, all stored exactly as passed
 * in.
 */
public class Topic {
    private String topicId;
    private String calendarId;
    private String topic;
    private String state;
    private String title;
    private String contentText;
    /**
     * getResources hands back this same list, so callers share it with the topic, and a null list
     * given to the constructor comes back as null.
     */
    private List<Resource> resources;

    /**
     * calendarId and state are private and have no getter, so nothing outside this class can read
     * them.
     */
    public Topic(String topicId, String calendarId, String topic, String state, String title, String contentText,
                 List<Resource> resources) {
        this.topicId = topicId;
        this.calendarId = calendarId;
        this.topic = topic;
        this.state = state;
        this.title = title;
        this.contentText = contentText;
        this.resources = resources;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopic() {
        return topic;
    }

    public String getTitle() {
        return title;
    }

    public String getContentText() {
        return contentText;
    }

    public List<Resource> getResources() {
        return resources;
    }
}
