/*
 * Loads the calendar activities from the repository and converts each emitted list of entities
 * into domain models for the subscribers of the base use case. Every execution invalidates the
 * repository first, so the emitted list comes from a fresh load rather than from what the
 * repository held before.
 */
package com.jalrelio.edgar.domain.usecases;

import com.jalrelio.edgar.data.CalendarActivityRepository;
import com.jalrelio.edgar.data.entities.CalendarActivityEntity;
import com.jalrelio.edgar.domain.model.CalendarActivity;
import com.jalrelio.edgar.platform.utils.Mapper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class GetCalendarActivitiesUseCase extends UseCase<List<CalendarActivity>> {

    /**
     * Converts the whole entity list in one call inside the map step.
     */
    private Mapper<CalendarActivityEntity, CalendarActivity> calendarActivityMapper;
    private CalendarActivityRepository calendarActivityRepository;

    public GetCalendarActivitiesUseCase(Mapper<CalendarActivityEntity, CalendarActivity> calendarActivityMapper,
                                        CalendarActivityRepository calendarActivityRepository) {
        this.calendarActivityMapper = calendarActivityMapper;
        this.calendarActivityRepository = calendarActivityRepository;
    }

    @Override
    protected Observable<List<CalendarActivity>> useCaseObservable() {
        // Runs when execute builds the stream, not when it is subscribed, so the invalidation
        // always comes before the getCalendarActivities call it affects.
        calendarActivityRepository.invalidate();
        return calendarActivityRepository.getCalendarActivities()
                .map(new Function<List<CalendarActivityEntity>, List<CalendarActivity>>() {
                    @Override
                    public List<CalendarActivity> apply(List<CalendarActivityEntity> calendarActivityEntities) throws Exception {
                        return calendarActivityMapper.from(calendarActivityEntities);
                    }
                });
    }
}
