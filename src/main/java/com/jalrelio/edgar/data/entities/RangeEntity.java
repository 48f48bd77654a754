/*
 * A time value from JSON: a timezone, a value under the key "$reql_type$" and an epoch number.
 * CalendarActivityEntity stores these three parts as separate columns and rebuilds them in this
 * order.
 */
package com.jalrelio.edgar.data.entities;

import com.google.gson.annotations.SerializedName;

public class RangeEntity {

    @SerializedName("timezone")
    private String timezone;
    /**
     * The Java name reqlTime differs from the JSON key "$reql_type$"; the annotation ties the two
     * together.
     */
    @SerializedName("$reql_type$")
    private String reqlTime;
    @SerializedName("epoch_time")
    private Double epochTime;

    public RangeEntity(String timezone, String reqlTime, Double epochTime){
        this.timezone = timezone;
        this.reqlTime = reqlTime;
        this.epochTime = epochTime;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getReqlTime() {
        return reqlTime;
    }

    public void setReqlTime(String reqlTime) {
        this.reqlTime = reqlTime;
    }

    public Double getEpochTime() {
        return epochTime;
    }

    public void setEpochTime(Double epochTime) {
        this.epochTime = epochTime;
    }
}
