/*
 * Launches the entry activity in three states: without a session it starts login, once signed in
 * it starts the main screen, and with an intent carrying notification extras (msg, msg_type,
 * channel) it starts both the main screen and the chat of that channel.
 */
package com.jalrelio.edgar;

import android.content.Intent;

import com.jalrelio.edgar.presentation.activities.ChatActivity;
import com.jalrelio.edgar.presentation.activities.LaunchActivity;
import com.jalrelio.edgar.presentation.activities.LoginActivity;
import com.jalrelio.edgar.presentation.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHarness {

    @Test
    public void launchOpensLoginThenMainThenTheNotifiedChat() throws Exception {
        LaunchActivity launch = launch(LaunchActivity.class, new Intent());
        assertStarted(LoginActivity.class, started(launch));

        signIn(TECHNICIAN, TECHNICIAN_PASSWORD);
        launch = launch(LaunchActivity.class, new Intent());
        assertStarted(MainActivity.class, started(launch));

        Intent notification = new Intent().putExtra("msg", "hola").putExtra("msg_type", "text")
                .putExtra("channel", PRODUCER);
        final LaunchActivity notified = launch(LaunchActivity.class, notification);
        // The chat start can arrive after the main screen's, so it is polled with peek, which
        // leaves it in place to be taken below.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(notified).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(ChatActivity.class.getName());
            }
        });
        // The most recent start comes first: the chat, requested after the main screen.
        Intent chat = shadowOf(notified).getNextStartedActivity();
        // The chat opens on the channel given in the notification extras.
        assertEquals(PRODUCER, chat.getStringExtra(ChatActivity.sParamChannelId));
        assertStarted(MainActivity.class, shadowOf(notified).getNextStartedActivity());
    }
}
