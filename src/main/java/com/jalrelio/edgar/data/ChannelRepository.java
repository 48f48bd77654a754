/*
 * Serves channel messages from a remote or a local provider. The choice depends on connectivity
 * and on whether the channel was fetched remotely since the last reset. The refreshedChannels set
 * is shared by reads, deleteMessages() and invalidate(): a completed remote fetch adds the channel
 * id, and either reset clears every id, so the next connected read of each channel goes remote
 * again. Messages without an id are saved remotely first and the remote result is handed to the
 * local provider; messages with an id are saved only locally.
 */
package com.jalrelio.edgar.data;

import com.jalrelio.edgar.data.entities.MessageEntity;
import com.jalrelio.edgar.data.providers.ChannelProvider;
import com.jalrelio.edgar.platform.ConnectionAdapter;
import com.jalrelio.edgar.platform.Platform;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChannelRepository implements ChannelProvider {

    private ChannelProvider localChannelProvider;
    private ChannelProvider remoteChannelProvider;
    private ConnectionAdapter connectionAdapter;
    /**
     * Channels whose remote fetch completed; emptied again by invalidate() or deleteMessages().
     */
    private final Set<String> refreshedChannels = new HashSet<>();

    /**
     * Selects which remote save saveAndStoreMessageLocally calls.
     */
    enum MessageType {
        TEXT, IMAGE, VIDEO
    }

    public ChannelRepository(ChannelProvider remoteChannelProvider, ChannelProvider localChannelProvider) {
        this.remoteChannelProvider = remoteChannelProvider;
        this.localChannelProvider = localChannelProvider;
        connectionAdapter = Platform.get().getConnectionAdapter();
    }

    @Override
    public Observable<List<MessageEntity>> getMessages(final String channelId) {
        // switchMap disposes the previous inner source when connectivity emits again. A remote
        // fetch still running at that moment is cut off before doOnComplete, so its channel is not
        // marked as refreshed.
        return connectionAdapter.internetAvailable()
                .switchMap(new Function<Boolean, ObservableSource<? extends List<MessageEntity>>>() {
                    @Override
                    public ObservableSource<? extends List<MessageEntity>> apply(Boolean connected) throws Exception {
                        // The set is read each time connectivity emits, so a completed fetch
                        // makes later emissions for this channel read locally.
                        return !refreshedChannels.contains(channelId) && connected ?
                                getAndStoreMessagesLocally(channelId) : localChannelProvider.getMessages(channelId);
                    }
                });
    }

    /**
     * Each remote list is split so every message can be passed to the local text save. The
     * messages are then gathered back into one list per remote emission, in remote order.
     */
    private Observable<List<MessageEntity>> getAndStoreMessagesLocally(final String channelId) {
        return remoteChannelProvider.getMessages(channelId)
                .flatMap(new Function<List<MessageEntity>, ObservableSource<List<MessageEntity>>>() {
                    @Override
                    public ObservableSource<List<MessageEntity>> apply(List<MessageEntity> messageEntities) throws Exception {
                        return Observable.fromIterable(messageEntities)
                                .doOnNext(new Consumer<MessageEntity>() {
                                    @Override
                                    public void accept(MessageEntity messageEntity) throws Exception {
                                        localChannelProvider.saveTextMessage(messageEntity);
                                    }
                                })
                                .doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        // Runs only after every message was passed on without
                                        // error; a failed remote fetch leaves the channel out so
                                        // the next read retries remotely.
                                        refreshedChannels.add(channelId);
                                    }
                                })
                                .toList()
                                .toObservable();
                    }
                });
    }

    @Override
    public Observable<MessageEntity> saveTextMessage(MessageEntity message) {
        // Example: a message with an id goes to localChannelProvider.saveTextMessage. With a null
        // id, it goes to the remote text save first.
        return message.getId() != null ? localChannelProvider.saveTextMessage(message) :
        saveAndStoreMessageLocally(message, MessageType.TEXT);
    }

    @Override
    public Observable<MessageEntity> saveImageMessage(MessageEntity message) {
        // A message with an id goes to the local provider's saveTextMessage, as text does; one
        // without an id is passed to saveAndStoreMessageLocally with IMAGE.
        return message.getId() != null ? localChannelProvider.saveTextMessage(message) :
                saveAndStoreMessageLocally(message, MessageType.IMAGE);
    }

    @Override
    public Observable<MessageEntity> saveVideoMessage(MessageEntity message) {
        // A message with an id goes to the local provider's saveTextMessage; one without an id is
        // passed to saveAndStoreMessageLocally with VIDEO.
        return message.getId() != null ? localChannelProvider.saveTextMessage(message) :
                saveAndStoreMessageLocally(message, MessageType.VIDEO);
    }

    @Override
    public Observable<Boolean> deleteMessages() {
        // The marks are cleared only when the local delete emits a value. A delete that errors, or
        // completes without emitting, leaves channels marked as refreshed.
        return localChannelProvider.deleteMessages()
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        refreshedChannels.clear();
                    }
                });
    }

    /**
     * Clears every channel mark so that the next connected read of each channel fetches remotely.
     * A read stream that is already subscribed sees the change at its next connectivity emission.
     */
    public void invalidate() {
        refreshedChannels.clear();
    }

    private Observable<MessageEntity> saveAndStoreMessageLocally(MessageEntity message, MessageType messageType) {
        Observable<MessageEntity> returnObservable = null;
        switch(messageType) {
            case TEXT:
                // The local provider receives the message the remote save emits, not the argument,
                // and receives nothing if the remote save errors.
                returnObservable = remoteChannelProvider.saveTextMessage(message)
                        .doOnNext(new Consumer<MessageEntity>() {
                            @Override
                            public void accept(MessageEntity messageEntity) throws Exception {
                                localChannelProvider.saveTextMessage(messageEntity);
                            }
                        });
                break;
            case IMAGE:
                //TODO implement image case
                break;
            case VIDEO:
                //TODO implement video case
                break;

        }
        return returnObservable;
    }

}
