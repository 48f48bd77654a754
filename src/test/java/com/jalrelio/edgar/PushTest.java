/*
 * Drives the app's messaging service with hand-built data pushes while a chat is open, checking
 * that each push is added to the chat list and that only some of them post a notification. Signed
 * in as the producer, a push with role "ext" is notified, but one with role "prod" on the
 * producer's own channel is only listed. Signed in as a technician, producer pushes are notified,
 * and each notification's content intent carries the channel of its push. The push() helper builds
 * the data map the service reads, and notification counts are polled because posting may lag
 * behind the list update.
 */
package com.jalrelio.edgar;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.jalrelio.edgar.platform.fcm.EdgarMessagingService;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.presentation.activities.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppHarness {

    @Test
    public void pushedMessageIsStoredShownAndNotifiedUnlessOwn() throws Exception {
        signIn(PRODUCER, PRODUCER_PASSWORD);
        ChatActivity chat = launch(ChatActivity.class, new Intent().putExtra(ChatActivity.sParamChannelId, PRODUCER));
        final RecyclerView messages = messages(chat);
        // The chat's initial items are waited for before any push, so the later counts of 5 and 6
        // each measure one stored push.
        waitForItems(messages, 4);

        EdgarMessagingService service = Robolectric.setupService(EdgarMessagingService.class);
        service.onMessageReceived(push("m10", "ext", "Revise las hojas", PRODUCER));
        waitForItems(messages, 5);
        final NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The list can update before the notification is posted, so the count is polled rather
        // than read once.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(notifications).getAllNotifications().size() == 1;
            }
        });
        assertEquals("Revise las hojas",
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());

        // The message is still listed (six items), but the notification count stays at one.
        service.onMessageReceived(push("m11", "prod", "Gracias", PRODUCER));
        waitForItems(messages, 6);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // A technician is told of the producers' messages, each notification opening its own chat.
        first(Injection.signOutUseCase());
        // After sign-out the same service instance is reused, so the role it applies comes from
        // the newly signed-in technician's session.
        signIn(TECHNICIAN, TECHNICIAN_PASSWORD);
        service.onMessageReceived(push("m12", "prod", "Hojas amarillas", PRODUCER));
        service.onMessageReceived(push("m13", "prod", "Sin riego", "11112222"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(notifications).getAllNotifications().size() == 3;
            }
        });
        Map<String, String> opened = new HashMap<>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // The channel is read from the last of the intents saved in each notification's
            // pending intent.
            Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
            opened.put(shadowOf(notification).getContentText().toString(),
                    intents[intents.length - 1].getStringExtra(ChatActivity.sParamChannelId));
        }
        assertEquals(PRODUCER, opened.get("Hojas amarillas"));
        assertEquals("11112222", opened.get("Sin riego"));

        // A push with no chat data is not notified.
        service.onMessageReceived(new RemoteMessage("/topics/canal_" + PRODUCER, new HashMap<String, String>(), "Aviso"));
        // This count is read at once, without polling.
        assertEquals(3, shadowOf(notifications).getAllNotifications().size());
    }

    /**
     * Builds a push on the producer's channel topic whatever the channel argument is; user_id and
     * channel both take that argument, and the timestamp is the current time in seconds as a
     * double, e.g. 1500000000123 ms gives "1.500000000123E9".
     */
    private static RemoteMessage push(String id, String role, String text, String channel) {
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        data.put("role", role);
        data.put("user_id", channel);
        data.put("channel", channel);
        data.put("msg", text);
        data.put("msg_type", "text");
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000.0));
        return new RemoteMessage("/topics/canal_" + PRODUCER, data, null);
    }
}
