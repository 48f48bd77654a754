package com.jalrelio.edgar;

import android.content.Intent;

import com.jalrelio.edgar.presentation.activities.ChatActivity;
import com.jalrelio.edgar.presentation.activities.LaunchActivity;
import com.jalrelio.edgar.presentation.activities.LoginActivity;
import com.jalrelio.edgar.presentation.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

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
        launch = launch(LaunchActivity.class, notification);
        assertStarted(MainActivity.class, started(launch));
        Intent chat = started(launch);
        assertStarted(ChatActivity.class, chat);
        assertEquals(PRODUCER, chat.getStringExtra(ChatActivity.sParamChannelId));
    }
}
