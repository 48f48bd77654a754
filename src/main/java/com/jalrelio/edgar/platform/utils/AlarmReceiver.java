/*
 * Turns any broadcast it receives into a fixed placeholder notification, posted under the id
 * carried in the intent.
 */
package com.jalrelio.edgar.platform.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.jalrelio.edgar.R;

public class AlarmReceiver extends BroadcastReceiver {

    public static final String NOTIFICATION_ID = "notification_id";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Build the notification
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setContentTitle("Test")
                        .setContentText("text")
                        .setSmallIcon(R.mipmap.ic_launcher);

        // Notification id is extracted from extras
        int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);

        // Display notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Without a notification_id extra the id is 0, and posting with an id that is already
        // shown replaces that notification instead of adding one.
        notificationManager.notify(notificationId, builder.build());
    }
}
