/*
 * Sets and cancels one-shot wake-up alarms that deliver the given intent as a broadcast at a
 * wall-clock time.
 */
package com.jalrelio.edgar.platform.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmUtils {

    public static void setAlarm(final Context context, final Intent intent, final long dateTime) {
        // The time is in epoch milliseconds; times already past are ignored and nothing is
        // scheduled. The notification id is the request code, so alarms of different
        // notifications are kept apart.
        if (dateTime >= System.currentTimeMillis()) {
            PendingIntent broadcast = PendingIntent.getBroadcast(context, intent.getIntExtra(AlarmReceiver.NOTIFICATION_ID, 0), intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, dateTime, broadcast);
        }
    }

    public static void cancelAlarm(Context context, Intent intent) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling matches the notification id as request code and the intent's action, data,
        // type, component and categories, but not its other extras, so the intent must be built
        // like the one given to setAlarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intent.getIntExtra(AlarmReceiver.NOTIFICATION_ID, 0), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);
    }
}
