/*
 * Fetches the calendar activities from the server as one list, through the Retrofit interface that
 * RestProvider builds on first use. Gson maps the JSON array directly onto CalendarActivityEntity
 * objects.
 */
package com.jalrelio.edgar.data.providers.rest;

import com.jalrelio.edgar.data.entities.CalendarActivityEntity;
import com.jalrelio.edgar.data.providers.CalendarActivityProvider;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public class RestCalendarActivityProvider extends RestProvider<RestCalendarActivityProvider.CalendarActivityApi>
        implements CalendarActivityProvider {

    @Override
    public Observable<List<CalendarActivityEntity>> getCalendarActivities(){
        return getProvider().getCalendarActivities();
    }
    @Override
    public Observable<CalendarActivityEntity> saveCalendarActivity(CalendarActivityEntity calendarActivityEntity) {
        return null;
    }

    @Override
    protected Class<CalendarActivityApi> getApiClass() {
        return CalendarActivityApi.class;
    }

    interface CalendarActivityApi {
        /**
         * The segment after calendar is fixed at 0, so every call requests the same resource
         * whatever the caller's context.
         */
        @GET("/api/calendar/0/activities/")
        Observable<List<CalendarActivityEntity>> getCalendarActivities();
    }
}
