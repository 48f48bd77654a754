/*
 * A calendar activity read from JSON through Gson's @SerializedName keys and stored in an Android
 * SQLite row through ContentValues and Cursor. toContentValues writes one column per plain field
 * and splits each of the two RangeEntity dates into three columns. The static create reads the
 * same column names back, so the two methods must change together. Only dateFrom and dateTo are
 * flattened. lastUpdate is never written, so a round trip through the database always ends with
 * lastUpdate null.
 */
package com.jalrelio.edgar.data.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

public class CalendarActivityEntity {

    /**
     * The JSON key and the column are both "calendar", but the getter and setter call it
     * getCalendarId and setCalendarId.
     */
    @SerializedName("calendar")
    private String calendar;
    @SerializedName("topic")
    private String topic;
    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;
    @SerializedName("short_text")
    private String shortText;
    @SerializedName("stage")
    private String stage;
    /**
     * Each of dateFrom and dateTo becomes three columns (timezone, reql, epoch) in toContentValues
     * and is rebuilt from them in create.
     */
    @SerializedName("range_from")
    private RangeEntity dateFrom;
    @SerializedName("range_to")
    private RangeEntity dateTo;
    @SerializedName("activity_type")
    private String activityType;
    @SerializedName("moon")
    private String moon;
    @SerializedName("criticity")
    private String criticity;
    @SerializedName("activity_type_color")
    private String activityTypeColor;
    @SerializedName("id")
    private String id;
    @SerializedName("state")
    private String state;
    /**
     * Filled only from JSON or through setLastUpdate; it has no column, so a copy built by create
     * has it null.
     */
    @SerializedName("last_update")
    private RangeEntity lastUpdate;
    @SerializedName("activity_type_name")
    private String activityTypeName;

    /**
     * This constructor leaves id, state, lastUpdate and activityTypeName null, so toContentValues
     * then writes null into the id, state and activityTypeName columns.
     */
    public CalendarActivityEntity(String calendar, String topic, String title, String text, String shortText, String stage, RangeEntity dateFrom, RangeEntity dateTo, String activityType, String moon, String criticity, String activityTypeColor) {
        this.calendar = calendar;
        this.topic = topic;
        this.title = title;
        this.text = text;
        this.shortText = shortText;
        this.stage = stage;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.activityType = activityType;
        this.moon = moon;
        this.criticity = criticity;
        this.activityTypeColor = activityTypeColor;
    }

    /**
     * create uses this full constructor, always passing null for lastUpdate.
     */
    public CalendarActivityEntity(String id, String calendar, String topic, String title, String text, String shortText, String stage, String state, RangeEntity dateFrom, RangeEntity dateTo, RangeEntity lastUpdate, String activityType, String activityTypeName, String moon, String criticity, String activityTypeColor) {
        this.id = id;
        this.calendar = calendar;
        this.topic = topic;
        this.title = title;
        this.text = text;
        this.shortText = shortText;
        this.stage = stage;
        this.state = state;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.lastUpdate = lastUpdate;
        this.activityType = activityType;
        this.activityTypeName = activityTypeName;
        this.moon = moon;
        this.criticity = criticity;
        this.activityTypeColor = activityTypeColor;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getShortText() {
        return shortText;
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public RangeEntity getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(RangeEntity dateFrom) {
        this.dateFrom = dateFrom;
    }

    public RangeEntity getDateTo() {
        return dateTo;
    }

    public void setDateTo(RangeEntity dateTo) {
        this.dateTo = dateTo;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getMoon() {
        return moon;
    }

    public void setMoon(String moon) {
        this.moon = moon;
    }

    public String getCriticity() {
        return criticity;
    }

    public void setCriticity(String criticity) {
        this.criticity = criticity;
    }

    public String getActivityTypeColor() {
        return activityTypeColor;
    }

    public void setActivityTypeColor(String activityTypeColor) {
        this.activityTypeColor = activityTypeColor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    /**
     * Keys here must match the column names create reads with getColumnIndexOrThrow; a key renamed
     * on one side only makes create throw for that column.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("calendar", calendar);
        contentValues.put("topic", topic);
        contentValues.put("title", title);
        contentValues.put("text", text);
        contentValues.put("shortText", shortText);
        contentValues.put("stage", stage);
        contentValues.put("state", state);

        // dateFrom and dateTo must be non-null here because their getters are called directly. For
        // example, a dateFrom of (tz, r, 1.7E9) becomes rangeFromTimezone = tz, rangeFromReql = r
        // and rangeFromEpoch = 1.7E9.
        contentValues.put("rangeFromTimezone", dateFrom.getTimezone());
        contentValues.put("rangeFromReql", dateFrom.getReqlTime());
        contentValues.put("rangeFromEpoch", dateFrom.getEpochTime());
        contentValues.put("rangeToTimezone", dateTo.getTimezone());
        contentValues.put("rangeToReql", dateTo.getReqlTime());
        contentValues.put("rangeToEpoch", dateTo.getEpochTime());

        contentValues.put("activityType", activityType);
        contentValues.put("activityTypeName", activityTypeName);
        contentValues.put("moon", moon);
        contentValues.put("criticity", criticity);
        contentValues.put("activityTypeColor", activityTypeColor);

        return contentValues;
    }

    /**
     * Reads the row the cursor is on now, so the caller must position it first; it does not move
     * the cursor. getColumnIndexOrThrow throws IllegalArgumentException if any of the 19 columns
     * is missing from the query.
     */
    public static CalendarActivityEntity create(Cursor cursor) {

        final int INDEX_ID = cursor.getColumnIndexOrThrow("id");
        final int INDEX_CALENDAR = cursor.getColumnIndexOrThrow("calendar");
        final int INDEX_TOPIC = cursor.getColumnIndexOrThrow("topic");
        final int INDEX_TITLE = cursor.getColumnIndexOrThrow("title");
        final int INDEX_TEXT = cursor.getColumnIndexOrThrow("text");
        final int INDEX_SHORT_TEXT = cursor.getColumnIndexOrThrow("shortText");
        final int INDEX_STAGE = cursor.getColumnIndexOrThrow("stage");
        final int INDEX_STATE = cursor.getColumnIndexOrThrow("state");


        final int INDEX_RANGE_FROM_TIMEZONE = cursor.getColumnIndexOrThrow("rangeFromTimezone");
        final int INDEX_RANGE_FROM_REQL = cursor.getColumnIndexOrThrow("rangeFromReql");
        final int INDEX_RANGE_FROM_EPOCH = cursor.getColumnIndexOrThrow("rangeFromEpoch");
        final int INDEX_RANGE_TO_TIMEZONE = cursor.getColumnIndexOrThrow("rangeToTimezone");
        final int INDEX_RANGE_TO_REQL = cursor.getColumnIndexOrThrow("rangeToReql");
        final int INDEX_RANGE_TO_EPOCH = cursor.getColumnIndexOrThrow("rangeToEpoch");

        final int INDEX_ACTIVITY_TYPE = cursor.getColumnIndexOrThrow("activityType");
        final int INDEX_ACTIVITY_TYPE_NAME = cursor.getColumnIndexOrThrow("activityTypeName");
        final int INDEX_MOON = cursor.getColumnIndexOrThrow("moon");
        final int INDEX_CRITICITY = cursor.getColumnIndexOrThrow("criticity");
        final int INDEX_ACTIVITY_TYPE_COLOR = cursor.getColumnIndexOrThrow("activityTypeColor");

        // A NULL text column comes back as a null String, so every string field may be null.
        String id = cursor.getString(INDEX_ID);
        String calendarId = cursor.getString(INDEX_CALENDAR);
        String topicId = cursor.getString(INDEX_TOPIC);
        String title = cursor.getString(INDEX_TITLE);
        String text = cursor.getString(INDEX_TEXT);
        String shortText = cursor.getString(INDEX_SHORT_TEXT);
        String stage = cursor.getString(INDEX_STAGE);
        String state = cursor.getString(INDEX_STATE);

        String rangeFromTimezone = cursor.getString(INDEX_RANGE_FROM_TIMEZONE);
        String rangeFromREQL = cursor.getString(INDEX_RANGE_FROM_REQL);
        // getDouble returns a primitive that is boxed here, so the epoch is never null even if a
        // null epoch was written.
        Double rangeFromEpoch = cursor.getDouble(INDEX_RANGE_FROM_EPOCH);

        String rangeToTimezone = cursor.getString(INDEX_RANGE_TO_TIMEZONE);
        String rangeToREQL = cursor.getString(INDEX_RANGE_TO_REQL);
        Double rangeToEpoch = cursor.getDouble(INDEX_RANGE_TO_EPOCH);

        String activityType = cursor.getString(INDEX_ACTIVITY_TYPE);
        String activityTypeName = cursor.getString(INDEX_ACTIVITY_TYPE_NAME);
        String moon = cursor.getString(INDEX_MOON);
        String criticity = cursor.getString(INDEX_CRITICITY);
        String activityTypeColor = cursor.getString(INDEX_ACTIVITY_TYPE_COLOR);

        // This step undoes the flattening in toContentValues: each RangeEntity is rebuilt from its
        // three columns in the same order the constructor takes them.
        RangeEntity dateFrom = new RangeEntity(rangeFromTimezone, rangeFromREQL, rangeFromEpoch);
        RangeEntity dateTo = new RangeEntity(rangeToTimezone, rangeToREQL, rangeToEpoch);

        // lastUpdate is not stored, so it comes back null.
        return new CalendarActivityEntity(id, calendarId, topicId, title, text, shortText, stage, state, dateFrom, dateTo, null, activityType, activityTypeName, moon, criticity, activityTypeColor);
    }

}
