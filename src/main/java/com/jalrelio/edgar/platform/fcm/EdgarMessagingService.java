/*
 * Receives push messages, relays their data payload over a local broadcast, and raises a system
 * notification for chat messages that the role filter lets through. onMessageReceived logs the
 * message and hands it to emitChannelMessage. That method broadcasts a copy of the data map under
 * CHANNEL_EMITTED_ACTION and then calls showNotification. showNotification requires the msg,
 * channel and role keys. notifyIfNotOwnMessage then fetches the user in session asynchronously
 * and, depending on the channel and role, calls sendNotification, which builds a notification that
 * opens ChatActivity for that channel.
 */
package com.jalrelio.edgar.platform.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalrelio.edgar.R;
import com.jalrelio.edgar.domain.model.User;
import com.jalrelio.edgar.domain.usecases.GetUserInSessionUseCase;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.presentation.activities.ChatActivity;
import com.jalrelio.edgar.presentation.utils.CommonView;
import com.jalrelio.edgar.presentation.utils.DefaultSubscriber;

import java.util.HashMap;

public class EdgarMessagingService extends FirebaseMessagingService {

    static final String TAG = EdgarMessagingService.class.getName();

    /**
     * Local broadcast action for relayed data maps; ChannelManager registers its receiver for this
     * action.
     */
    public static final String CHANNEL_EMITTED_ACTION = "channel_key";
    /**
     * Intent extra key holding the HashMap copy of the push data.
     */
    public static final String MESSAGE_DATA_KEY = "message_data_key";
    /**
     * Extra key that carries the channel id from the notification into ChatActivity.
     */
    public static String sParamChannelId = "channelId";
    /**
     * Reassigned on every notifyIfNotOwnMessage call with a freshly built use case.
     */
    private GetUserInSessionUseCase getUserInSessionUseCase;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        //Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // show message into UI
        emitChannelMessage(remoteMessage);

    }

    private void emitChannelMessage(RemoteMessage remoteMessage) {

        Intent intent = new Intent(CHANNEL_EMITTED_ACTION);
        if (remoteMessage.getData() != null) {
            // The data is copied into a HashMap so the extra is Serializable; ChannelManager's
            // receiver checks for a HashMap before reading it.
            intent.putExtra(MESSAGE_DATA_KEY, new HashMap<>(remoteMessage.getData()));
        }

        // The local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // process.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);


        // Runs after the broadcast for every push; showNotification decides whether anything is
        // shown.
        showNotification(remoteMessage);
    }

    private void showNotification(RemoteMessage remoteMessage) {
        Log.d("Remote Message", remoteMessage.getData().toString() );
        String message = remoteMessage.getData().get("msg");
        String channelId = remoteMessage.getData().get("channel");
        String role = remoteMessage.getData().get("role");
        // A push without these data keys carries no chat message to notify.
        if (message == null || channelId == null || role == null) {
            return;
        }
        Log.d("firebase message", message);
        Log.d("firebase channel", channelId);
        notifyIfNotOwnMessage(channelId, message, role);
    }

    private void notifyIfNotOwnMessage(final String channel, final String message, final String role) {
        // Injection reads Platform.get() while building this use case, so the platform instance
        // must already be set when a push arrives.
        getUserInSessionUseCase = Injection.userInSessionUseCase();
        // The result arrives through the subscriber; the notification decision is made in onNext,
        // not here.
        getUserInSessionUseCase.execute()
                .subscribe(new DefaultSubscriber<User>(new CommonView() {
                    @Override
                    public void showLoading() {
                    }

                    @Override
                    public void hideLoading() {

                    }

                    @Override
                    public void showError(String message) {

                    }

                    @Override
                    public void showLoading(String message) {

                    }

                }) {
                    @Override
                    public void onNext(final User user) {
                        Log.d("user logged id", user.getId());
                        Log.d("user logged idchannel", user.getChannelId());

                        // skip own-channel "prod" messages and foreign-channel "ext" messages
                        if (!((channel.equals(user.getChannelId()) && role.equals("prod")) || (!channel.equals(user.getChannelId()) && role.equals("ext")))){
                            Log.d("is sending the message", message);
                            sendNotification(message, channel);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });


    }

    private void sendNotification(String message, String channel) {
        String contentTitle = getResources().getString(R.string.edgar_message);
        String contentText = message;
        int smallIconResId = R.mipmap.ic_launcher;




        Intent resultIntent = new Intent(getBaseContext(), ChatActivity.class);
        // Tells ChatActivity which channel to open.
        resultIntent.putExtra(sParamChannelId, channel);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getBaseContext());
        // Adding ChatActivity's declared parent stack means Back from the opened chat goes to its
        // parent screen rather than leaving the app.
        stackBuilder.addParentStack(ChatActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(channel.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT);


        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext());
        Notification notification = builder
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(smallIconResId)
                .setSound(alarmSound)
                .setContentIntent(resultPendingIntent)
                .build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the hash of the message text, so an identical text replaces the
        // earlier notification while different texts stack.
        notificationManager.notify(contentText.hashCode(), notification);
    }

}
