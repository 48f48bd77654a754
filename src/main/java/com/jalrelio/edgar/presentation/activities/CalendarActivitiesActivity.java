/*
 * Shows the user's calendar activities sorted by start date, scrolls to the first one not yet
 * started, and opens a detail screen when one is tapped. Data comes through
 * GetCalendarActivitiesUseCase, and each result replaces the activities list, refreshes the
 * adapter and reschedules one 9 AM alarm per upcoming activity. A tap first fetches the activity's
 * topic with GetTopicUseCase, then passes the view model to CalendarActivityDetailActivity, with
 * the fetched topic when there is one. The adapter positions, the click handler and the scroll
 * search all rely on the same list order.
 */
package com.jalrelio.edgar.presentation.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.domain.model.CalendarActivity;
import com.jalrelio.edgar.domain.model.Topic;
import com.jalrelio.edgar.domain.usecases.GetCalendarActivitiesUseCase;
import com.jalrelio.edgar.domain.usecases.GetTopicUseCase;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.platform.utils.Mapper;
import com.jalrelio.edgar.presentation.adapters.CalendarActivitiesAdapter;
import com.jalrelio.edgar.presentation.model.ActivityViewModel;
import com.jalrelio.edgar.presentation.model.TopicViewModel;
import com.jalrelio.edgar.presentation.model.mappers.ActivityViewModelMapper;
import com.jalrelio.edgar.presentation.model.mappers.TopicViewModelMapper;
import com.jalrelio.edgar.presentation.utils.ActivityUtils;
import com.jalrelio.edgar.presentation.utils.DefaultSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CalendarActivitiesActivity extends AuthenticatedActivity
        implements CalendarActivitiesAdapter.ActivityListener {

    public static String sParamCalendarActivity = "calendarActivity";
    public static String sParamTitleActivity = "titleActivity";
    /**
     * Action string given to every alarm intent; together with sCategoryIntent it decides which
     * pending intents the cancel loop matches.
     */
    public static String sNotificationIntent = "android.media.action.DISPLAY_NOTIFICATION";
    public static String sCategoryIntent = Intent.CATEGORY_DEFAULT;

    private RecyclerView activitiesRecyclerView;
    private CalendarActivitiesAdapter calendarActivitiesAdapter;
    private GetCalendarActivitiesUseCase getCalendarActivitiesUseCase;
    private GetTopicUseCase getTopicUseCase;

    private List<ActivityViewModel> activities;

    /**
     * Holds this activity so the anonymous subscribers can reach it.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_activity);
        // getSupportActionBar relies on the toolbar that the overridden setContentView sets up.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Starts empty, so findFirstUpcomingPosition returns 0 when onResume runs before any data
        // arrives.
        activities = new ArrayList<>();

        context = this;

        // Set logged user name on ToolBar
        setUserNameInToolbar();
        initViews();
        configureActivitiesList();

        getCalendarActivities();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again each time the screen returns, because activities that have started since then
        // move the target position forward.
        int scrollPosition = findFirstUpcomingPosition(new Date());
        activitiesRecyclerView.scrollToPosition(scrollPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribe use cases if are initialized.
        if (getCalendarActivitiesUseCase != null) {
            getCalendarActivitiesUseCase.unsubscribe();
        }
        if (getTopicUseCase != null) {
            getTopicUseCase.unsubscribe();
        }
    }

    @Override
    public void activityClicked(int position) {
        // Positions index the sorted activities list, which is the same list the adapter was
        // given.
        final ActivityViewModel activityViewModel = activities.get(position);
        String topicString = activities.get(position).getTopic().getTopic();

        // A new use case replaces the field on every tap; the earlier one is unsubscribed first,
        // so only the latest tap opens a screen.
        if (getTopicUseCase != null) {
            getTopicUseCase.unsubscribe();
        }
        getTopicUseCase = Injection.getTopicUseCase();
        getTopicUseCase.setTopic(topicString);
        getTopicUseCase.execute().subscribe(new DefaultSubscriber<Topic>(this) {
            @Override
            public void onError(Throwable t){
                // When the topic cannot be loaded, the detail screen still opens, with the view
                // model's existing topic.
                Log.d("SUPER ERROR", t.toString());
                Intent calendarActivityDetailIntent =
                        new Intent(CalendarActivitiesActivity.this.context, CalendarActivityDetailActivity.class);
                calendarActivityDetailIntent.putExtra(sParamCalendarActivity, activityViewModel);
                ActivityUtils.startActivity(CalendarActivitiesActivity.this.context, CalendarActivityDetailActivity.class,
                        calendarActivityDetailIntent);
            }
            @Override
            public void onNext(Topic topic) {
                TopicViewModelMapper mapper = new TopicViewModelMapper();
                TopicViewModel myTopic = mapper.from(topic);
                // Changes the view model held in activities, so the fetched topic stays with that
                // list entry.
                activityViewModel.setTopic(myTopic);

                Intent calendarActivityDetailIntent =
                        new Intent(CalendarActivitiesActivity.this.context, CalendarActivityDetailActivity.class);
                calendarActivityDetailIntent.putExtra(sParamCalendarActivity, activityViewModel);
                ActivityUtils.startActivity(CalendarActivitiesActivity.this.context, CalendarActivityDetailActivity.class,
                        calendarActivityDetailIntent);
            }
        });
    }

    // Helpers
    private void initViews() {
        activitiesRecyclerView = (RecyclerView) findViewById(R.id.activities_recyclerview);
    }

    /**
     * Configure the list who shows the activities.
     */
    private void configureActivitiesList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        calendarActivitiesAdapter = new CalendarActivitiesAdapter(this);
        calendarActivitiesAdapter.setActivityListener(this);
        activitiesRecyclerView.setLayoutManager(linearLayoutManager);
        activitiesRecyclerView.setAdapter(calendarActivitiesAdapter);
    }

    /**
     * Load the calendar activities, show them sorted by start date and schedule their alarms.
     */
    private void getCalendarActivities() {
        getCalendarActivitiesUseCase = Injection.getCalendarActivitiesUseCase();
        getCalendarActivitiesUseCase.execute().subscribe(new DefaultSubscriber<List<CalendarActivity>>(this) {
            @Override
            public void onNext(List<CalendarActivity> calendarActivities) {
                Mapper<CalendarActivity, ActivityViewModel> mapper = new ActivityViewModelMapper();
                activities = mapper.from(calendarActivities);

                // Sorting before update keeps the adapter positions, activityClicked and
                // findFirstUpcomingPosition on the same order.
                Collections.sort(activities, new ActivityComparator());
                calendarActivitiesAdapter.update(activities);
                // Alarms are rebuilt from the whole new list on every load.
                setActivityAlarm(activities);

                int scrollPosition = findFirstUpcomingPosition(new Date());
                activitiesRecyclerView.scrollToPosition(scrollPosition);
            }
        });
    }

    /**
     * Returns the position of the first activity that does not start before the given date.
     */
    private int findFirstUpcomingPosition(Date date) {
        // A linear scan that needs activities sorted by start date. Example: starts of yesterday,
        // tomorrow and next week, checked now, give index 1; if every activity has started, the
        // result is the list size.
        int index = 0;
        long elapsedTime;

        for (ActivityViewModel activity : activities) {

            elapsedTime = activity.getStartDate().getTime() - date.getTime();

            // An activity starting exactly at the given time counts as not yet started.
            if (elapsedTime >= 0) {
                break;
            }
            index++;
        }
        return index;
    }

    private void setActivityAlarm(List<ActivityViewModel> activityViewModels) {

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        /*
         * Cancel every alarm to avoid repetitions
         */

        for (int i = 0; i < 100; i++) {
            // Clears request codes 0 to 99. Matching uses the action and category but ignores
            // extras, so every earlier alarm built here with such a code is cancelled.
            Intent intent = new Intent(CalendarActivitiesActivity.sNotificationIntent);
            intent.addCategory(CalendarActivitiesActivity.sCategoryIntent);
            PendingIntent broadcast = PendingIntent.getBroadcast(this, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(broadcast);
        }
        int i = 0;
        for (ActivityViewModel activity : activityViewModels) {
            // Activities that have already started get no alarm and use no request code, so the
            // codes run 0, 1, 2 over upcoming activities only.
            if (activity.getStartDate().before(new Date())) {

            } else {
                Intent intent = new Intent(CalendarActivitiesActivity.sNotificationIntent);
                intent.addCategory(CalendarActivitiesActivity.sCategoryIntent);
                intent.putExtra(CalendarActivitiesActivity.sParamTitleActivity, activity.getTitle());
                // A distinct request code per upcoming activity keeps the pending intents apart;
                // FLAG_UPDATE_CURRENT puts the new title extra into any match.
                PendingIntent broadcast = PendingIntent.getBroadcast(this, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(activity.getStartDate());
                // The alarm goes off at 09:00 local time on the start day, not at the start time.
                // An activity at 15:30 alerts at 09:00 that day. One later today, when it is
                // already past 9, gets a time that has passed, and AlarmManager delivers that
                // right away.
                calendar.set(Calendar.HOUR_OF_DAY, 9);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);
                i++;
            }
        }
    }
}
