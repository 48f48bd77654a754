/*
 * Checks the producer's main screen: each tile starts its screen with the right extras, and
 * signing out returns to login in a fresh task and removes the stored session.
 */
package com.jalrelio.edgar;

import android.content.Intent;

import com.jalrelio.edgar.presentation.activities.CalendarActivitiesActivity;
import com.jalrelio.edgar.presentation.activities.ChatActivity;
import com.jalrelio.edgar.presentation.activities.LoginActivity;
import com.jalrelio.edgar.presentation.activities.MainActivity;
import com.jalrelio.edgar.presentation.activities.TopicDetailActivity;
import com.jalrelio.edgar.presentation.model.TopicViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppHarness {

    @Test
    public void tilesOpenTheirScreensAndSignOutEndsTheSession() throws Exception {
        signIn(PRODUCER, PRODUCER_PASSWORD);
        final MainActivity main = launch(MainActivity.class, new Intent());
        // Waiting for the name ensures the signed-in user has loaded before any tile is tapped.
        waitForUserName(main, "Juan Pérez");

        main.findViewById(R.id.taps_linearlayout).performClick();
        assertStarted(CalendarActivitiesActivity.class, started(main));

        main.findViewById(R.id.chat_linearlayout).performClick();
        Intent chat = started(main);
        assertStarted(ChatActivity.class, chat);
        // For a producer the chat tile opens the producer's own channel.
        assertEquals(PRODUCER, chat.getStringExtra(ChatActivity.sParamChannelId));

        main.findViewById(R.id.documents_linearlayout).performClick();
        // Documents and instructions both open the topic screen, told apart only by the topic
        // name.
        assertTopic("documentos", started(main));
        main.findViewById(R.id.instructions_button).performClick();
        assertTopic("instrucciones", started(main));

        // Calls the menu handler directly with a fake item, so no menu has to be inflated.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sign_out));
        Intent login = started(main);
        assertStarted(LoginActivity.class, login);
        // FLAG_ACTIVITY_CLEAR_TASK removes the main screen from the task, so back cannot return to
        // it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Waits, since the session keys may be cleared after the login screen is started.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !sessionActive();
            }
        });
    }

    private static void assertTopic(String topic, Intent intent) {
        assertStarted(TopicDetailActivity.class, intent);
        TopicViewModel topicViewModel = intent.getParcelableExtra(TopicDetailActivity.sParamTopic);
        assertEquals(topic, topicViewModel.getTopic());
        // A topic with no resources fails here.
        assertFalse(topicViewModel.getResources().isEmpty());
    }
}
