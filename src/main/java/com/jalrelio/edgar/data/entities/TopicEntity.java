/*
 * A topic that moves between Gson JSON and an Android SQLite row. Plain fields map one to one to
 * columns. The resources list is stored as a single JSON text column, written with Gson.toJson and
 * parsed back in create with a TypeToken. lastUpdate is neither a constructor argument nor a
 * column, so topics built by create have it null.
 */
package com.jalrelio.edgar.data.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TopicEntity {

    /**
     * Set only by Gson or setLastUpdate; toContentValues skips it.
     */
    @SerializedName("last_update")
    private RangeEntity lastUpdate;
    @SerializedName("id")
    private String topicId;
    @SerializedName("calendar")
    private String calendar;
    @SerializedName("topic")
    private String topic;
    @SerializedName("state")
    private String state;
    @SerializedName("title")
    private String title;
    @SerializedName("content_text")
    private String contentText;
    /**
     * Kept in one "resources" column as a JSON array rather than in a table of its own.
     */
    @SerializedName("resources")
    private List<ResourceEntity> resources;

    public TopicEntity(String topicId, String calendar, String topic, String state, String title, String contentText, List<ResourceEntity> resources) {
        this.topicId = topicId;
        this.calendar = calendar;
        this.topic = topic;
        this.state = state;
        this.title = title;
        this.contentText = contentText;
        this.resources = resources;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getCalendarId() {
        return calendar;
    }

    public void setCalendarId(String calendar) {
        this.calendar = calendar;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public RangeEntity getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(RangeEntity lastUpdate) {
        this.lastUpdate = lastUpdate;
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

    public List<ResourceEntity> getResources() {
        return resources;
    }

    public void setResources(List<ResourceEntity> resources) {
        this.resources = resources;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", topicId);
        contentValues.put("calendar", calendar);
        contentValues.put("topic", topic);
        contentValues.put("state", state);
        contentValues.put("title", title);
        contentValues.put("contentText", contentText);
        // Gson renders an empty list as "[]" and a null list as the text "null"; create reads both
        // of these back.
        String json = new Gson().toJson(resources);
        contentValues.put("resources", json);

        return contentValues;
    }

    /**
     * Reads the cursor's current row; getColumnIndexOrThrow throws IllegalArgumentException if any
     * of the seven columns is missing.
     */
    public static TopicEntity create(Cursor cursor) {

        final int INDEX_ID = cursor.getColumnIndexOrThrow("id");
        final int INDEX_CALENDAR = cursor.getColumnIndexOrThrow("calendar");
        final int INDEX_TOPIC = cursor.getColumnIndexOrThrow("topic");
        final int INDEX_STATE = cursor.getColumnIndexOrThrow("state");
        final int INDEX_TITLE = cursor.getColumnIndexOrThrow("title");
        final int INDEX_CONTENT_TEXT = cursor.getColumnIndexOrThrow("contentText");
        final int INDEX_RESOURCES = cursor.getColumnIndexOrThrow("resources");


        String id = cursor.getString(INDEX_ID);
        String calendar = cursor.getString(INDEX_CALENDAR);
        String topic = cursor.getString(INDEX_TOPIC);
        String state = cursor.getString(INDEX_STATE);
        String title = cursor.getString(INDEX_TITLE);
        String contentText = cursor.getString(INDEX_CONTENT_TEXT);
        String resourcesStr = cursor.getString(INDEX_RESOURCES);
        List<ResourceEntity> resources;

        // A NULL or empty column gives a new empty list, so a topic stored without resources comes
        // back with an empty list rather than null.
        if (resourcesStr == null || resourcesStr.isEmpty()){
            resources = new ArrayList<>();
        } else {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type that erasure would drop, so
            // Gson builds ResourceEntity elements rather than generic maps.
            Type listType = new TypeToken<List<ResourceEntity>>(){}.getType();
            // "[]" yields an empty list, while the stored text "null" makes fromJson return null,
            // so resources can still be null on this path.
            resources = gson.fromJson(resourcesStr, listType);
        }



        return new TopicEntity(id, calendar, topic, state, title, contentText, resources);
    }
}
