/*
 * Puts a remote and a local chat provider behind the ChatProvider interface. getChats follows the
 * ConnectionAdapter's connectivity stream. On each emission it switches either to a remote fetch,
 * whose chats are passed one by one to the local provider, or to a local read. saveChat sends
 * chats without an id through the remote provider first and hands the result to the local
 * provider.
 */
package com.jalrelio.edgar.data;

import com.jalrelio.edgar.data.entities.ChatEntity;
import com.jalrelio.edgar.data.providers.ChatProvider;
import com.jalrelio.edgar.platform.ConnectionAdapter;
import com.jalrelio.edgar.platform.Platform;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class ChatRepository implements ChatProvider {

    private ChatProvider remoteChatProvider;
    private ChatProvider localChatProvider;
    private ConnectionAdapter connectionAdapter;
    /**
     * Starts true, and invalidate() sets it to true; it is read on every connectivity emission.
     */
    private boolean needsRefreshing = true;

    public ChatRepository(ChatProvider remoteChatProvider, ChatProvider localChatProvider) {
        this.remoteChatProvider = remoteChatProvider;
        this.localChatProvider = localChatProvider;
        connectionAdapter = Platform.get().getConnectionAdapter();
    }

    @Override
    public Observable<List<ChatEntity>> getChats() {
        return connectionAdapter.internetAvailable()
                .switchMap(new Function<Boolean, ObservableSource<? extends List<ChatEntity>>>() {
                    @Override
                    public ObservableSource<? extends List<ChatEntity>> apply(Boolean connected) throws Exception {
                        // Example: a false emission reads locally whatever the flag says. A later
                        // true emission with the flag set switches to the remote fetch and
                        // disposes the local read.
                        return needsRefreshing && connected ?
                                getAndStoreChatsLocally() : localChatProvider.getChats();
                    }
                });
    }

    @Override
    public Observable<ChatEntity> saveChat(ChatEntity chat) {
        // A chat with an id reaches only the local provider; with a null id, the remote save comes
        // first.
        if(chat.getId() != null)
            return localChatProvider.saveChat(chat);
        else
            return saveAndStoreChatLocally(chat);
    }

    public void invalidate() { needsRefreshing = true; }

    private Observable<List<ChatEntity>> getAndStoreChatsLocally() {
        // toList gathers each remote list back into one list per emission, in remote order, after
        // every chat has been passed to localChatProvider.saveChat. An exception thrown in either
        // step ends the stream with an error.
        return remoteChatProvider.getChats().flatMap(new Function<List<ChatEntity>, ObservableSource<List<ChatEntity>>>() {
            @Override
            public ObservableSource<List<ChatEntity>> apply(List<ChatEntity> chats) throws Exception {
                return Observable.fromIterable(chats)
                        .doOnNext(new Consumer<ChatEntity>() {
                            @Override
                            public void accept(ChatEntity chatEntity) throws Exception {
                                localChatProvider.saveChat(chatEntity);
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        })
                        .toList()
                        .toObservable();
            }
        });
    }

    private Observable<ChatEntity> saveAndStoreChatLocally(ChatEntity chat) {
        // The chat the remote save emits, not the argument, is what the local provider receives.
        return remoteChatProvider.saveChat(chat)
                .doOnNext(new Consumer<ChatEntity>() {
                    @Override
                    public void accept(ChatEntity chatEntity) throws Exception {
                        localChatProvider.saveChat(chatEntity);
                    }
                });
    }

}
