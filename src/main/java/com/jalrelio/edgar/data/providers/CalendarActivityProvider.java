package com.jalrelio.edgar.data.providers;

import com.jalrelio.edgar.data.entities.CalendarActivityEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Source of calendar activities; implementations decide where they are stored.
 */
public interface CalendarActivityProvider {

    /**
     * Query the database for the calendar activities
     *
     * @return observable with the calendar activities
     */
    Observable<List<CalendarActivityEntity>> getCalendarActivities();

    /**
     * Persist a calendar activity into the database
     *
     * @param calendarActivityEntity to persist
     * @return observable with the saved calendar activity
     */
    Observable<CalendarActivityEntity> saveCalendarActivity(CalendarActivityEntity calendarActivityEntity);
}
