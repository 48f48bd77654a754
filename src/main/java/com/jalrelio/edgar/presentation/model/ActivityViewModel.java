/*
 * Holds a calendar activity for display and passes it between screens as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order and with the
 * same types, because a Parcel is read back by position. CREATOR is how the framework reaches that
 * constructor. The two dates travel as millisecond longs and are shown as day/month/year in the
 * device's locale. The topic is nested as its own Parcelable and can be replaced after
 * construction.
 */
package com.jalrelio.edgar.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A calendar activity as the screens show it; it travels to the detail screen as a Parcelable.
 */
public class ActivityViewModel implements Parcelable {

    /**
     * Two-digit day and two-digit month, then the four-digit year, separated by slashes.
     */
    private static final String DATE_PATTERN = "dd/MM/yyyy";

    private String title;
    private String text;
    private String shortText;
    private Date startDate;
    private Date endDate;
    private String stage;
    private String moon;
    private String colorCode;
    private TopicViewModel topic;

    public ActivityViewModel(String title, String text, String shortText, Date startDate, Date endDate, String stage,
                             String moon, String colorCode, TopicViewModel topic) {
        this.title = title;
        this.text = text;
        this.shortText = shortText;
        this.startDate = startDate;
        this.endDate = endDate;
        this.stage = stage;
        this.moon = moon;
        this.colorCode = colorCode;
        this.topic = topic;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them.
     */
    protected ActivityViewModel(Parcel in) {
        title = in.readString();
        text = in.readString();
        shortText = in.readString();
        // Each Date is rebuilt from the milliseconds that writeToParcel wrote, so the time of day
        // survives the trip even though only the day is shown.
        startDate = new Date(in.readLong());
        endDate = new Date(in.readLong());
        stage = in.readString();
        moon = in.readString();
        colorCode = in.readString();
        // TopicViewModel's class loader lets the parcel find that class. A null topic written by
        // writeParcelable reads back as null.
        topic = in.readParcelable(TopicViewModel.class.getClassLoader());
    }

    public static final Creator<ActivityViewModel> CREATOR = new Creator<ActivityViewModel>() {
        @Override
        public ActivityViewModel createFromParcel(Parcel in) {
            return new ActivityViewModel(in);
        }

        @Override
        public ActivityViewModel[] newArray(int size) {
            return new ActivityViewModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getShortText() {
        return shortText;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getStage() {
        return stage;
    }

    public String getColorCode() {
        return colorCode;
    }

    /**
     * The moon phase as the data names it (for example FULL, HALF or NA), which is also the name of
     * its drawable once lower-cased.
     */
    public String getMoonImageName() {
        return moon;
    }

    /**
     * A new formatter is built on each call, so no SimpleDateFormat is shared between threads.
     * startDate must not be null here.
     */
    public String getStartAtAsLiteral() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(startDate);
    }

    public String getEndAtAsLiteral() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(endDate);
    }

    public TopicViewModel getTopic() {
        return topic;
    }

    public void setTopic(TopicViewModel topic) {
        this.topic = topic;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(shortText);
        // startDate and endDate must be non-null at this point, because getTime on a null date
        // throws NullPointerException while writing.
        dest.writeLong(startDate.getTime());
        dest.writeLong(endDate.getTime());
        dest.writeString(stage);
        dest.writeString(moon);
        dest.writeString(colorCode);
        // The topic is written last, after colorCode, matching the last read in the Parcel
        // constructor.
        dest.writeParcelable(topic, flags);
    }
}
