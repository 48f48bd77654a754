/*
 * Turns domain calendar activities into ActivityViewModel objects, one for each activity, passing
 * most fields across unchanged. The activity's topic string becomes a TopicViewModel that holds
 * only that string with its slashes removed, so its id, title, content and resources stay empty.
 */
package com.jalrelio.edgar.presentation.model.mappers;

import com.jalrelio.edgar.domain.model.CalendarActivity;
import com.jalrelio.edgar.platform.utils.Mapper;
import com.jalrelio.edgar.presentation.model.ActivityViewModel;
import com.jalrelio.edgar.presentation.model.TopicViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ActivityViewModelMapper implements Mapper<CalendarActivity, ActivityViewModel> {

    public ActivityViewModelMapper() {
        /* NOOP */
    }

    @Override
    public ActivityViewModel from(CalendarActivity calendarActivity) {
        return new ActivityViewModel(calendarActivity.getTitle(), calendarActivity.getText(),
                calendarActivity.getShortText(),
                calendarActivity.getDateFrom(), calendarActivity.getDateTo(), calendarActivity.getStage(),
                calendarActivity.getMoon(), calendarActivity.getActivityTypeColor(),
                new TopicViewModel(calendarActivity.getTopic()));
    }

    @Override
    public List<ActivityViewModel> from(Collection<CalendarActivity> calendarActivities) {
        List<ActivityViewModel> activityViewModels = new ArrayList<>();
        for (CalendarActivity calendarActivity : calendarActivities) {
            activityViewModels.add(from(calendarActivity));
        }
        return activityViewModels;
    }
}
