/*
 * Follows the technician from the main screen to the list of chats, into a producer's chat and
 * back. A chat shows a new-message marker until the technician has opened it. The marker is
 * checked again after the technician replies and the producer sends another message, once the list
 * is resumed.
 */
package com.jalrelio.edgar;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrelio.edgar.data.entities.MessageEntity;
import com.jalrelio.edgar.data.providers.rest.RestChannelProvider;
import com.jalrelio.edgar.presentation.activities.ChatActivity;
import com.jalrelio.edgar.presentation.activities.ChatsActivity;
import com.jalrelio.edgar.presentation.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatsTest extends AppHarness {

    @Test
    public void technicianSeesNewMessagesUntilTheChatIsOpened() throws Exception {
        // Signed in as technician, the main screen's chat tile opens the list of chats rather than
        // a single chat.
        signIn(TECHNICIAN, TECHNICIAN_PASSWORD);
        final MainActivity main = launch(MainActivity.class, new Intent());
        waitForUserName(main, "María Gómez");
        main.findViewById(R.id.chat_linearlayout).performClick();
        Intent chats = started(main);
        assertStarted(ChatsActivity.class, chats);

        // Built with a controller rather than launch, so the list can be paused and resumed later.
        ActivityController<ChatsActivity> controller = Robolectric.buildActivity(ChatsActivity.class, chats).setup();
        final RecyclerView list = controller.get().findViewById(R.id.chats_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the count and a bound row are awaited, because the row is read right after.
                return list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Juan Pérez", ((TextView) row.findViewById(R.id.user_name_textview)).getText().toString());
        // The marker shows that this chat has new messages.
        assertEquals(View.VISIBLE, row.findViewById(R.id.new_message_button).getVisibility());

        row.performClick();
        Intent chat = started(controller.get());
        assertStarted(ChatActivity.class, chat);
        // The chat opens on the producer's channel, keyed by the producer's id.
        assertEquals(PRODUCER, chat.getStringExtra(ChatActivity.sParamChannelId));

        // The reply goes to the producer's channel, and the chat stays on it after a refresh.
        ActivityController<ChatActivity> chatController = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        RecyclerView messages = messages(chatController.get());
        waitForItems(messages, 4);
        ((EditText) chatController.get().findViewById(R.id.input_edittext)).setText("Riegue mañana temprano");
        chatController.get().findViewById(R.id.send_button).performClick();
        waitForItems(messages, 5);
        // A reply from the technician's screen carries the role ext.
        assertEquals("ext", backend.messages(PRODUCER).get(0).get("role"));
        // Posts a producer message straight through the REST provider, outside any screen.
        new RestChannelProvider().saveTextMessage(new MessageEntity("prod", PRODUCER, "Gracias", "text")).blockingFirst();
        // Pausing and resuming makes the chat reload, which brings the sixth message into the same
        // channel.
        chatController.pause().resume();
        waitForItems(messages, 6);

        // Resuming the list reloads it; the marker must be gone because the chat was opened, even
        // though a producer message arrived afterwards.
        controller.pause().resume();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View marker = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.new_message_button);
                return marker.getVisibility() == View.GONE;
            }
        });
    }
}
