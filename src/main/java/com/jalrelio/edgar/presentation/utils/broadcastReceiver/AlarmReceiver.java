package com.jalrelio.edgar.presentation.utils.broadcastReceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.presentation.activities.MainActivity;

/**
 * Broadcast receiver that maintain alarms working and related to notifications, launching a
 * notification when the alarm is popped.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Intent extra key for the notification text, which also becomes the notification id.
     */
    public static String sParamTitleActivity = "titleActivity";


    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra is logged, and no notification is shown.
        if (!intent.hasExtra(sParamTitleActivity)) {
            Log.e(getClass().getName(), "onReceive method didn't receive a parameter inside the intent");
            return;
        }

        String contentTitle = context.getResources().getString(R.string.day_actitvity);
        String contentText =
                intent.getStringExtra(sParamTitleActivity);

        int smallIcon = R.mipmap.ic_notification;
        Intent resultIntent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainActivity.class);
        // Tapping the notification opens MainActivity with its declared parent activities beneath
        // it, so Back walks up that stack instead of leaving the app.
        stackBuilder.addNextIntent(resultIntent);

        //Gets a PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notification = builder.setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(smallIcon)
                .setSound(alarmSound)
                .setContentIntent(resultPendingIntent)
                .build();


        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // The id comes from the text, so alarms with the same title replace each other's
        // notification, while different titles stack.
        notificationManager.notify(contentText.hashCode(), notification);
    }
}
