package com.jalrelio.edgar;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
        signIn(TECHNICIAN, TECHNICIAN_PASSWORD);
        final MainActivity main = launch(MainActivity.class, new Intent());
        waitForUserName(main, "María Gómez");
        main.findViewById(R.id.chat_linearlayout).performClick();
        Intent chats = started(main);
        assertStarted(ChatsActivity.class, chats);

        ActivityController<ChatsActivity> controller = Robolectric.buildActivity(ChatsActivity.class, chats).setup();
        final RecyclerView list = controller.get().findViewById(R.id.chats_recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Juan Pérez", ((TextView) row.findViewById(R.id.user_name_textview)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.new_message_button).getVisibility());

        row.performClick();
        Intent chat = started(controller.get());
        assertStarted(ChatActivity.class, chat);
        assertEquals(PRODUCER, chat.getStringExtra(ChatActivity.sParamChannelId));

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
