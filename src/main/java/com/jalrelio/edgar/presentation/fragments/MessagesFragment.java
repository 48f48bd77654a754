/*
 * Shows a channel's messages in a RecyclerView whose index 0, where new messages are inserted, is
 * drawn at the bottom edge. A load first fetches the session user, then fetches that channel's
 * messages, using the user's id as the channel when none was set. It maps the messages to view
 * models on the computation scheduler and hands them to the adapter on the main thread. Loads
 * start from setChannelId, from every onResume with forceUpdate true, and from local new-message
 * broadcasts, which are received only between onStart and onStop. messageViewModels holds the
 * adapter's list in the same order so that click positions map to messages, and tapping a photo or
 * video opens a viewer.
 */
package com.jalrelio.edgar.presentation.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.domain.model.Message;
import com.jalrelio.edgar.domain.model.User;
import com.jalrelio.edgar.domain.usecases.GetChannelMessagesUseCase;
import com.jalrelio.edgar.domain.usecases.GetUserInSessionUseCase;
import com.jalrelio.edgar.platform.fcm.broadcasting.ChannelManager;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.platform.utils.Mapper;
import com.jalrelio.edgar.presentation.activities.PhotoViewerActivity;
import com.jalrelio.edgar.presentation.activities.VideoViewerActivity;
import com.jalrelio.edgar.presentation.activities.ViewerActivity;
import com.jalrelio.edgar.presentation.adapters.MessagesAdapter;
import com.jalrelio.edgar.presentation.model.MessageViewModel;
import com.jalrelio.edgar.presentation.model.UserViewModel;
import com.jalrelio.edgar.presentation.model.mappers.MessageViewModelMapper;
import com.jalrelio.edgar.presentation.model.mappers.UserViewModelMapper;
import com.jalrelio.edgar.presentation.utils.ActivityUtils;
import com.jalrelio.edgar.presentation.utils.CommonView;
import com.jalrelio.edgar.presentation.utils.DefaultSubscriber;
import com.jalrelio.edgar.presentation.utils.media.ImageLoaderFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessagesFragment extends BaseFragment implements MessagesAdapter.MessageListener {
    /**
     * Null until setChannelId is called or the first load runs; after that first load it holds the
     * session user's id if nothing else was set.
     */
    private String channelId;

    /**
     * Kept in the same order as the adapter's items, because onMessageClicked indexes it by
     * adapter position. It is replaced on every load and prepended by addMessage.
     */
    private ArrayList<MessageViewModel> messageViewModels = new ArrayList<>();

    private RecyclerView messagesRecyclerView;
    private MessagesAdapter messagesAdapter;
    private GetChannelMessagesUseCase getChannelMessagesUseCase;
    private GetUserInSessionUseCase getUserInSessionUseCase;

    /**
     * Each broadcast triggers a reload without forceUpdate. The receiver is registered in onStart
     * and removed in onStop.
     */
    private BroadcastReceiver channelBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: getting messages");
            getMessages();
        }
    };

    /**
     * The new id is used by the reload that starts right away. If this runs before the first load,
     * the session user's id is never used as the channel.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
        getMessages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        configureMessagesList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the receiver is registered at most once per
        // start/stop cycle.
        registerToChannel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads with forceUpdate true, which is passed to the channel-messages use
        // case.
        getMessages(true);
    }

    private void registerToChannel() {
        IntentFilter intentFilter = new IntentFilter(ChannelManager.NEW_CHANNEL_MESSAGE_ACTION);
        // LocalBroadcastManager delivers only intents broadcast through the same manager inside
        // this process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(channelBroadcastReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterFromChannel();
    }

    private void unregisterFromChannel() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(channelBroadcastReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both use cases are created only by the first load, so either one may still be null here.
        if (getChannelMessagesUseCase != null) {
            getChannelMessagesUseCase.unsubscribe();
        }
        if (getUserInSessionUseCase != null) {
            getUserInSessionUseCase.unsubscribe();
        }
    }

    /**
     * Inserts at index 0 in both the backing list and the adapter so that positions stay aligned,
     * then scrolls to the newest item. messagesAdapter and messagesRecyclerView exist only after
     * onViewCreated.
     */
    public void addMessage(MessageViewModel message) {
        messageViewModels.add(0, message);
        messagesAdapter.addMessage(message);
        messagesRecyclerView.scrollToPosition(0);
    }

    /*******************/
    // Private methods //
    /*******************/

    private void initViews(View view) {
        messagesRecyclerView = (RecyclerView) view.findViewById(R.id.messages_recyclerview);
    }

    private void configureMessagesList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        messagesAdapter = new MessagesAdapter(getActivity(), ImageLoaderFactory.createDefaultImageLoader(getActivity()));
        // setReverseLayout(true) lays items out from the bottom, so position 0 appears at the
        // bottom edge of the list.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);

        messagesAdapter.setMessageListener(this);
        messagesRecyclerView.setLayoutManager(linearLayoutManager);
        // Declares that the RecyclerView's own size does not change when the adapter's contents
        // change.
        messagesRecyclerView.setHasFixedSize(true);
        messagesRecyclerView.setAdapter(messagesAdapter);
    }

    /**
     * Reload without a forced update, used by the broadcast receiver and by setChannelId.
     */
    private void getMessages() {
        getMessages(false);
    }

    /**
     * Every call unsubscribes and replaces the stored use cases, so onDestroyView unsubscribes the
     * latest ones.
     */
    private void getMessages(final boolean forceUpdate) {
        if (getUserInSessionUseCase != null) {
            getUserInSessionUseCase.unsubscribe();
        }
        getUserInSessionUseCase = Injection.userInSessionUseCase();
        // The host activity is cast to CommonView for DefaultSubscriber, so it must implement that
        // interface or a ClassCastException is thrown. Each emitted user starts a channel-message
        // load with the same forceUpdate flag.
        getUserInSessionUseCase.execute().subscribe(new DefaultSubscriber<User>((CommonView) getActivity()) {
            @Override
            public void onNext(User user) {
                Mapper<User, UserViewModel> mapper = new UserViewModelMapper();
                getMessagesFrom(mapper.from(user), forceUpdate);
            }
        });
    }

    /**
     * Runs for each user emitted by the session use case. It unsubscribes the previous
     * channel-messages use case and replaces it before configuring the new one.
     */
    private void getMessagesFrom(UserViewModel userViewModel, boolean forceUpdate) {
        if (getChannelMessagesUseCase != null) {
            getChannelMessagesUseCase.unsubscribe();
        }
        getChannelMessagesUseCase = Injection.channelMessagesUseCase();
        // Fallback channel: if the session user's id is "u1" and setChannelId was never called,
        // channelId becomes "u1" and stays so for later loads.
        if (channelId == null) {
            channelId = userViewModel.getId();
        }

        getChannelMessagesUseCase.setChannelId(channelId);
        getChannelMessagesUseCase.setForceUpdate(forceUpdate);
        getChannelMessagesUseCase.execute().subscribe(new DefaultSubscriber<List<Message>>((CommonView) getActivity()) {
            @Override
            public void onNext(List<Message> messages) {
                // The list is mapped to view models on the computation scheduler, and the result
                // is delivered on the main thread, where the adapter and RecyclerView are updated.
                Observable.just(messages).subscribeOn(Schedulers.computation())
                        .flatMap(new Function<List<Message>, ObservableSource<List<MessageViewModel>>>() {
                            @Override
                            public ObservableSource<List<MessageViewModel>> apply(List<Message> messages) throws Exception {
                                Mapper<Message, MessageViewModel> messageViewModelMapper = new MessageViewModelMapper();
                                return Observable.just(messageViewModelMapper.from(messages));
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<MessageViewModel>>() {
                            @Override
                            public void accept(List<MessageViewModel> transformedList) throws Exception {
                                Log.d(TAG, "onNext: messages arrived from use case");
                                // The cast requires the mapper to return an ArrayList; any other
                                // List type throws a ClassCastException here.
                                messageViewModels = (ArrayList<MessageViewModel>) transformedList;
                                // The adapter receives the same list instance that
                                // onMessageClicked reads. The scroll to position 0 is then posted
                                // to run 750 ms later on the view's thread.
                                messagesAdapter.updateMessages(messageViewModels);
                                // Force scroll to the last message
                                messagesRecyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Call smooth scroll
                                        messagesRecyclerView.smoothScrollToPosition(0);
                                    }
                                }, 750);

                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                // Logs the error, then leaves the handling to DefaultSubscriber.
                Log.d(TAG, e.toString());
                super.onError(e);
            }
        });
    }

    @Override
    public void onMessageClicked(int position) {
        // The position comes from the adapter, so this relies on messageViewModels matching the
        // adapter's order.
        MessageViewModel message = messageViewModels.get(position);
        // Only photo and video messages open a viewer; a tap on any other type does nothing.
        if (message.getType().equals(MessageViewModel.Type.PHOTO) ||
                message.getType().equals(MessageViewModel.Type.VIDEO)) {
            String messageText = message.getText();
            if (message.getType().equals(MessageViewModel.Type.VIDEO)) {
                // For video, text holding several lines is cut to its first line. For example,
                // "a\nb" passes "a", while single-line text is passed whole.
                String urlsArray[] = message.getText().split("\n");
                if (urlsArray.length > 1) {
                    messageText = urlsArray[0];
                }
            }
            // The same intent is built for both types, and only the activity class started with it
            // differs.
            Intent intent = ViewerActivity.createViewerIntent(getActivity(), messageText);
            Log.d("Message: ><", messageText);
            if (message.getType().equals(MessageViewModel.Type.PHOTO)) {
                ActivityUtils.startActivity(getActivity(), PhotoViewerActivity.class, intent);
            } else if (message.getType().equals(MessageViewModel.Type.VIDEO)) {
                ActivityUtils.startActivity(getActivity(), VideoViewerActivity.class, intent);
            }
        }
    }
}
