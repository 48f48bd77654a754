/*
 * A plain domain object for one calendar activity, built by CalendarActivityMapper from an entity.
 * Its two dates are already converted from epoch seconds to java.util.Date; every other value is
 * kept as the entity's string. All fields can be read and replaced through unchecked getters and
 * setters, so instances are mutable and may hold nulls.
 */
package com.jalrelio.edgar.domain.model;

import java.util.Date;

public class CalendarActivity {
    private String calendarId;
    private String activityType;
    private String criticity;
    private String moon;
    /**
     * Both dates come from the mapper as epoch seconds times 1000, so they carry millisecond
     * precision after rounding.
     */
    private Date dateFrom;
    private Date dateTo;
    private String shortText;
    private String stage;
    private String text;
    private String title;
    private String topic;
    /**
     * This is stored exactly as the entity supplies it; no colour format is parsed or checked
     * here.
     */
    private String activityTypeColor;

    /**
     * All twelve values are taken by position in the order the mapper passes them. Many
     * neighbouring parameters are Strings, so swapping two of them still compiles and silently
     * misplaces data.
     */
    public CalendarActivity(String calendarId, String activityType, String criticity, String moon, Date dateFrom,
                            Date dateTo, String shortText, String stage, String text, String title, String topic,
                            String activityTypeColor) {
        this.calendarId = calendarId;
        this.activityType = activityType;
        this.criticity = criticity;
        this.moon = moon;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.shortText = shortText;
        this.stage = stage;
        this.text = text;
        this.title = title;
        this.topic = topic;
        this.activityTypeColor = activityTypeColor;
    }

    /**
     * Each accessor reads or writes its field directly, with no copying or validation.
     */
    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getCriticity() {
        return criticity;
    }

    public void setCriticity(String criticity) {
        this.criticity = criticity;
    }

    public String getMoon() {
        return moon;
    }

    public void setMoon(String moon) {
        this.moon = moon;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    /**
     * The given Date reference is stored as is, so later changes to that Date object show up
     * through this activity.
     */
    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getActivityTypeColor() {
        return activityTypeColor;
    }

    public void setActivityTypeColor(String activityTypeColor) {
        this.activityTypeColor = activityTypeColor;
    }
}
