/*
 * Lists the user's chats and opens one when tapped. onCreate builds the RecyclerView and
 * ChatsAdapter, then getChats subscribes to GetChatUseCase, maps each Chat to a ChatViewModel and
 * hands the list to the adapter; chatList holds that same list, so an adapter position indexes
 * straight into it. On a tap, chatClicked first records the chat's last message and update time
 * through SaveChatStatusUseCase, then starts ChatActivity with the channel id as an extra.
 * onResume refreshes the adapter so rows show changes made while a chat was open.
 */
package com.jalrelio.edgar.presentation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.data.entities.ChatStatusEntity;
import com.jalrelio.edgar.domain.model.Chat;
import com.jalrelio.edgar.domain.usecases.GetChatUseCase;
import com.jalrelio.edgar.domain.usecases.SaveChatStatusUseCase;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.platform.utils.Mapper;
import com.jalrelio.edgar.presentation.adapters.ChatsAdapter;
import com.jalrelio.edgar.presentation.model.ChatViewModel;
import com.jalrelio.edgar.presentation.model.mappers.ChatViewModelMapper;
import com.jalrelio.edgar.presentation.utils.ActivityUtils;
import com.jalrelio.edgar.presentation.utils.DefaultSubscriber;
import com.jalrelio.edgar.presentation.utils.InsetDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatsActivity extends AuthenticatedActivity implements ChatsAdapter.ChatsListener {

    /**
     * Extra key under which the channel id is passed to ChatActivity; LaunchActivity and
     * MainActivity use the same string.
     */
    public static String sParamChannelId = "channelId";

    private RecyclerView chatsRecyclerView;
    private ChatsAdapter chatsAdapter;
    /**
     * Starts empty in onCreate and is replaced wholesale by each emission in getChats; chatClicked
     * reads it by adapter position, so it must stay in the same order as the adapter's data.
     */
    private List<ChatViewModel> chatList;
    private GetChatUseCase getChatUseCase;
    private SaveChatStatusUseCase saveChatStatusUseCase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chats);

        chatList = new ArrayList<>();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setUserNameInToolbar();
        initViews();
        configureChatsList();
        getChats();
    }
    @Override
    protected void onResume(){
        super.onResume();
        // configureChatsList runs in onCreate, before any resume, so the adapter normally exists
        // here; notifying redraws the rows without fetching again.
        if (chatsAdapter != null) {
            chatsAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        chatsRecyclerView = (RecyclerView) findViewById(R.id.chats_recyclerview);
    }

    private void configureChatsList() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        chatsAdapter = new ChatsAdapter(this);
        chatsAdapter.setChatsListener(this);
        RecyclerView.ItemDecoration itemDecoration = new InsetDecoration(this, LinearLayoutManager.VERTICAL);
        chatsRecyclerView.addItemDecoration(itemDecoration);
        chatsRecyclerView.setLayoutManager(layoutManager);
        chatsRecyclerView.setAdapter(chatsAdapter);
    }

    private void getChats() {
        getChatUseCase = Injection.getChatsUseCase();

        // Each list the use case emits replaces the whole list, both in chatList and in the
        // adapter.
        getChatUseCase.execute().subscribe(new DefaultSubscriber<List<Chat>>(this) {
            @Override
            public void onNext(List<Chat> chats) {
                final Mapper<Chat, ChatViewModel> mapper = new ChatViewModelMapper();
                ChatsActivity.this.chatList = mapper.from(chats);

                ChatsActivity.this.chatsAdapter.update(ChatsActivity.this.chatList);
            }
        });
    }

    /**
     * Builds a ChatStatusEntity from the chat's message and last update date and saves it under
     * the chat's channel; the result is only logged. The status stored is what the list row held
     * at the moment of the tap.
     */
    private void saveChatStatus(final ChatViewModel chatViewModel){
        saveChatStatusUseCase=Injection.saveChatStatusUseCase();
        saveChatStatusUseCase.setChannelId(chatViewModel.getChannel());
        
        Date lastUpdate = chatViewModel.getLastUpdate();
        String lastReceivedMessage = chatViewModel.getMessage();
        ChatStatusEntity chatStatusEntity=new ChatStatusEntity(lastReceivedMessage,lastUpdate);
        saveChatStatusUseCase.setChatStatusEntity(chatStatusEntity);
        saveChatStatusUseCase.execute().subscribe(new DefaultSubscriber<Boolean>(this) {
            @Override
            public void onNext(final Boolean saved) {
                Log.d("message saved",chatViewModel.getChannel());
                Log.d("message saved",chatViewModel.getMessage());
            }
        });

    }


    @Override
    public void chatClicked(int position) {
        // The status save is started before navigation and runs on its own; the same position is
        // read again for the channel extra.
        saveChatStatus(chatList.get(position));
        Intent newIntent= new Intent(this, ChatActivity.class);
        newIntent.putExtra(sParamChannelId, chatList.get(position).getChannel());
        ActivityUtils.startActivity(this, ChatActivity.class, newIntent);
    }
}
