/*
 * Converts a calendar activity entity into the domain CalendarActivity. It copies the string
 * fields one for one and turns the two epoch times into Date objects.
 */
package com.jalrelio.edgar.domain.model.mappers;

import com.jalrelio.edgar.data.entities.CalendarActivityEntity;
import com.jalrelio.edgar.domain.model.CalendarActivity;
import com.jalrelio.edgar.platform.utils.AbstractMapper;

import java.util.Date;

public class CalendarActivityMapper extends AbstractMapper<CalendarActivityEntity, CalendarActivity> {
    @Override
    public CalendarActivity from(CalendarActivityEntity calendarActivityEntity) {
        // getEpochTime is treated as seconds: it is multiplied by 1000 and rounded to
        // milliseconds, so 1.5 becomes Date(1500). A null dateFrom or dateTo throws
        // NullPointerException.
        return new CalendarActivity(calendarActivityEntity.getCalendarId(), calendarActivityEntity.getActivityType(),
                calendarActivityEntity.getCriticity(), calendarActivityEntity.getMoon(),
                new Date(Math.round(calendarActivityEntity.getDateFrom().getEpochTime() * 1000)),
                new Date(Math.round(calendarActivityEntity.getDateTo().getEpochTime() * 1000)),
                calendarActivityEntity.getShortText(), calendarActivityEntity.getStage(),
                calendarActivityEntity.getText(), calendarActivityEntity.getTitle(), calendarActivityEntity.getTopic(),
                calendarActivityEntity.getActivityTypeColor());
    }
}
