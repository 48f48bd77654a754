/*
 * Drives the producer's calendar end to end against the test backend: the list of activities, the
 * alarms it schedules, the notification an alarm raises, the local copy of the activities and the
 * detail screen built from an activity's topic. The steps must run in this order, since later ones
 * reuse state from earlier ones: the stored session, the scheduled alarms and the list's scroll
 * position. Titles, counts and day offsets are those the backend serves for the producer.
 */
package com.jalrelio.edgar;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrelio.edgar.data.entities.CalendarActivityEntity;
import com.jalrelio.edgar.platform.injection.modules.ApplicationModule;
import com.jalrelio.edgar.platform.injection.modules.ProvidersModule;
import com.jalrelio.edgar.presentation.activities.CalendarActivitiesActivity;
import com.jalrelio.edgar.presentation.activities.CalendarActivityDetailActivity;
import com.jalrelio.edgar.presentation.dynamicviews.CustomDocumentView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomImageView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomTextView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomTopicView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomUrlView;
import com.jalrelio.edgar.presentation.dynamicviews.CustomVideoView;
import com.jalrelio.edgar.presentation.model.ActivityViewModel;
import com.jalrelio.edgar.presentation.utils.broadcastReceiver.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends AppHarness {

    @Test
    public void activitiesAreSortedAlarmedAndOpenTheirTopic() throws Exception {
        // The calendar is opened only once the session is stored, which signIn waits for.
        signIn(PRODUCER, PRODUCER_PASSWORD);
        CalendarActivitiesActivity calendar = launch(CalendarActivitiesActivity.class, new Intent());
        final RecyclerView list = calendar.findViewById(R.id.activities_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for all four items means the server's answer has been mapped, sorted and
                // bound; before that the count can still be zero.
                return list.getAdapter().getItemCount() == 4;
            }
        });
        // The server sends the activity of 5 days ahead first; sorted, the starts are 10 and 3 days
        // ago, then in 2 and 5 days, and the list is scrolled to the first upcoming one.
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("Abonado de fondo", title(list, 2));
        assertEquals("Control de plagas", title(list, 3));

        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        // Only the two activities that start in the future get an alarm; the two past ones get
        // none, as the title check below confirms.
        assertEquals(2, alarms.size());

        // The activities are kept locally as they came, and read back whole.
        CalendarActivityEntity stored = ProvidersModule.getLocalCalendarActivityProvider(
                ApplicationModule.getDatabaseHelper(app())).getCalendarActivities().blockingFirst().get(0);
        // Joining id, state and type name checks three stored columns in one assertion, so a
        // column lost on write or on read fails here.
        assertEquals("a4 active Sanidad", stored.getId() + " " + stored.getState() + " " + stored.getActivityTypeName());
        Set<String> titles = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(alarm.getTriggerAtMs());
            // Read in the default time zone, each trigger falls at exactly 09:00 on its day.
            assertEquals(9, time.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, time.get(Calendar.MINUTE));
            // Each alarm's pending intent carries its activity's title as an extra, which ties the
            // alarm to one activity.
            titles.add(shadowOf(alarm.operation).getSavedIntent()
                    .getStringExtra(CalendarActivitiesActivity.sParamTitleActivity));
        }
        assertEquals(new HashSet<>(Arrays.asList("Abonado de fondo", "Control de plagas")), titles);

        // Firing the pending intent only queues the broadcast; idling the main looper lets the
        // receiver run and post its notification.
        alarms.get(0).operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager notificationManager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        // The notification's text is the title the alarm carried.
        assertTrue(titles.contains(shadowOf(notification).getContentText().toString()));
        // An intent without a title posts nothing, so the count stays at one.
        new AlarmReceiver().onReceive(app(), new Intent());
        assertEquals(1, shadowOf(notificationManager).getAllNotifications().size());

        // Item 0 starts above the visible range, so its view holder exists only after the scroll
        // has been laid out.
        list.scrollToPosition(0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        // The oldest activity, 10 days ago, sorts first.
        assertEquals("Poda de formación", title(list, 0));
        // A past activity still opens its detail when tapped.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = started(calendar);
        assertStarted(CalendarActivityDetailActivity.class, detail);
        // The detail receives the whole activity, topic included, as a parcelable extra.
        ActivityViewModel activity = detail.getParcelableExtra(CalendarActivitiesActivity.sParamCalendarActivity);
        assertEquals("poda", activity.getTopic().getTopic());

        // The detail screen is launched with the exact intent the list produced, so it reads the
        // same extra.
        LinearLayout resources = launch(CalendarActivityDetailActivity.class, detail).findViewById(R.id.ll_dinamic_layout);
        // One child view is added per topic resource.
        assertEquals(activity.getTopic().getResources().size(), resources.getChildCount());
        Set<Class<?>> views = new HashSet<>();
        for (int i = 0; i < resources.getChildCount(); i++) {
            views.add(resources.getChildAt(i).getClass());
        }
        // The topic holds resources of at least six kinds, each drawn by its own view class.
        assertTrue(views.contains(CustomTextView.class) && views.contains(CustomImageView.class)
                && views.contains(CustomVideoView.class) && views.contains(CustomDocumentView.class)
                && views.contains(CustomUrlView.class) && views.contains(CustomTopicView.class));
    }

    /**
     * Needs the item bound and laid out; a null view holder throws here, which is why each call
     * follows a wait or a scroll.
     */
    private static String title(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((android.widget.TextView) item.findViewById(R.id.title_textview)).getText().toString();
    }
}
