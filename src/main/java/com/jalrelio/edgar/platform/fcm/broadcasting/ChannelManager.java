/*
 * Process-wide singleton that manages topic subscriptions and turns relayed push data into stored
 * chat messages. initialize must run first; methods that reach the local broadcast manager throw
 * IllegalStateException otherwise. startListening registers a receiver for the messaging service's
 * relayed action. On each broadcast the receiver converts the data map to JSON, parses it into a
 * MessageEntity, and saves it through the channel repository. It then sends a
 * NEW_CHANNEL_MESSAGE_ACTION broadcast so listeners can react to the new message.
 */
package com.jalrelio.edgar.platform.fcm.broadcasting;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.jalrelio.edgar.data.ChannelRepository;
import com.jalrelio.edgar.data.entities.MessageEntity;
import com.jalrelio.edgar.platform.fcm.EdgarMessagingService;
import com.jalrelio.edgar.platform.injection.Injection;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChannelManager {
    private static ChannelManager INSTANCE;
    private static final String TAG = ChannelManager.class.getName();

    /**
     * Keeps startListening from registering the receiver twice; stopListening resets it.
     */
    private boolean alreadyListening = false;
    public static final String MESSAGE_KEY = "message_key";
    /**
     * Action of the alert sent after each message is saved; that intent carries no extras.
     */
    public static final String NEW_CHANNEL_MESSAGE_ACTION = "channel_message_action";
    private Context applicationContext;

    private BroadcastReceiver channelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts without the data extra are ignored.
            if (intent.hasExtra(EdgarMessagingService.MESSAGE_DATA_KEY)) {


                Serializable serializable = intent.getSerializableExtra(EdgarMessagingService.MESSAGE_DATA_KEY);
                if (serializable instanceof HashMap) {

                    // Unchecked cast; the values are read as strings, as copied from the push data
                    // map.
                    HashMap<String, String> map = (HashMap) serializable;
                    String messageJsonString = getJsonStringFrom(map);

                    // Gson fills the fields whose names match the data keys and ignores unmatched
                    // keys.
                    MessageEntity messageEntity = parseMessageEntity(messageJsonString);

                    ChannelRepository channelRepository = Injection.channelRepository();
                    channelRepository.saveTextMessage(messageEntity);


                    // Listeners are alerted only after the save call has been made.
                    broadcastNewChannelMessageAlert();
                }

            }
        }
    };


    private ChannelManager() {
    }

    /**
     * Returns the same instance on every call; initialize gives it its context.
     */
    public static ChannelManager get() {
        if (INSTANCE == null) {
            INSTANCE = new ChannelManager();
        }
        return INSTANCE;
    }

    public void initialize(Context context) {
        applicationContext = safeContext(context);
    }

    private static Context safeContext(Context context) {
        // An Application is kept as it is. Any other context is swapped for its application
        // context so the singleton does not hold an Activity. A null application context throws.
        if (!(context instanceof Application)) {

            context = context.getApplicationContext();
            if (context == null) {
                throw new RuntimeException("pass a application context");
            }
        }
        return context;
    }

    private Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("needs application context to continue, call initialize!");

        }
        return applicationContext;
    }


    public void subscribeTo(String channelName) {
        // Asks Firebase to subscribe this device to the topic named after the channel.
        FirebaseMessaging.getInstance().subscribeToTopic(channelName);
    }


    public void unsubscribeFrom(String channelName) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(channelName);

        Log.d(TAG, "Unregistered from firebase topic: " + channelName);
    }

    public void startListening() {
        if (!alreadyListening) {

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(EdgarMessagingService.CHANNEL_EMITTED_ACTION);

            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(channelReceiver, intentFilter);

            alreadyListening = true;

        }
    }

    public void stopListening() {
        // Unregisters regardless of alreadyListening and needs initialize to have run.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(channelReceiver);
        alreadyListening = false;
    }

    public boolean checkIfMessageNotification(Bundle extras) {
        // True only when both msg_type and msg are present; extras must be non-null.
        return extras.get("msg_type") != null && extras.get("msg") != null;
    }

    private String getJsonStringFrom(Map<String, String> map) {
        // Each map entry becomes a JSON property, so a map of msg to hi yields {"msg":"hi"}.
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    private MessageEntity parseMessageEntity(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, MessageEntity.class);
    }

    private void broadcastNewChannelMessageAlert() {

        Intent intent = new Intent(NEW_CHANNEL_MESSAGE_ACTION);

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        Log.d(TAG, "broadcastNewChannelMessageAlert: sending alert!");
    }


}
