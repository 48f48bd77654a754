/*
 * Tests ChannelRepository and UserRepository over fake providers and a Platform whose connection
 * reports the online field, so a test can switch between online and offline between calls. Each
 * FakeChannel answers every read with one message whose text names its source, "remote" or
 * "local", showing which provider served it, and records every message saved to it. The channel
 * tests show a read goes remote the first time for each channel and local afterwards, until the
 * repository is invalidated or its messages are deleted, and local while offline. A save without
 * an id goes remote and the id it returns is kept locally; the user test shows a fetched user is
 * kept after one fetch.
 */
package com.jalrelio.edgar;

import com.google.gson.Gson;
import com.jalrelio.edgar.data.ChannelRepository;
import com.jalrelio.edgar.data.UserRepository;
import com.jalrelio.edgar.data.entities.MessageEntity;
import com.jalrelio.edgar.data.entities.UserEntity;
import com.jalrelio.edgar.data.providers.ChannelProvider;
import com.jalrelio.edgar.data.providers.UserProvider;
import com.jalrelio.edgar.data.providers.local.LocalSessionProvider;
import com.jalrelio.edgar.platform.ConnectionAdapter;
import com.jalrelio.edgar.platform.KeyValueStorage;
import com.jalrelio.edgar.platform.Platform;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;

/**
 * The repositories' choice between the remote and the local source, and their invalidation.
 */
public class RepositoriesTest {

    /**
     * Read when internetAvailable() is called, so changing it between repository calls changes the
     * connection state the repository sees.
     */
    private boolean online = true;
    private final FakeChannel remote = new FakeChannel("remote");
    private final FakeChannel local = new FakeChannel("local");

    @Before
    public void platform() {
        // The platform is replaced before each test; each getKeyValueStorage call returns a new
        // empty MemoryStorage, so nothing written through one call is seen by the next.
        Platform.setInstance(new Platform() {
            @Override
            public ConnectionAdapter getConnectionAdapter() {
                return new ConnectionAdapter() {
                    @Override
                    public Observable<Boolean> internetAvailable() {
                        return Observable.just(online);
                    }
                };
            }

            @Override
            public KeyValueStorage getKeyValueStorage() {
                return new MemoryStorage();
            }

            @Override
            public boolean inDebugMode() {
                return false;
            }
        });
    }

    @Test
    public void channelReadsRemoteOnceThenLocalUntilInvalidatedOrOffline() {
        ChannelRepository repository = new ChannelRepository(remote, local);

        // The first read of "c" comes from the remote provider, and its result is written to the
        // local one, which then holds one saved message.
        assertEquals("remote", repository.getMessages("c").blockingFirst().get(0).getMessage());
        assertEquals(1, local.saved.size());
        // The second read of "c" is served locally, while "d" has not been read before and so goes
        // remote.
        assertEquals("local", repository.getMessages("c").blockingFirst().get(0).getMessage());
        assertEquals("remote", repository.getMessages("d").blockingFirst().get(0).getMessage());

        // After invalidation, the offline read falls back to local, and the next online read goes
        // remote again.
        repository.invalidate();
        online = false;
        assertEquals("local", repository.getMessages("c").blockingFirst().get(0).getMessage());
        online = true;
        assertEquals("remote", repository.getMessages("c").blockingFirst().get(0).getMessage());

        // Deleting the messages also sends the following read of "c" back to the remote provider.
        repository.deleteMessages().blockingFirst();
        assertEquals("remote", repository.getMessages("c").blockingFirst().get(0).getMessage());
    }

    @Test
    public void channelSendsNewMessagesRemotelyAndStoresKnownOnesLocally() {
        ChannelRepository repository = new ChannelRepository(remote, local);

        // A message built without an id is sent to the remote provider, and the copy it returns,
        // carrying "remote-id", is what the local provider stores.
        repository.saveTextMessage(new MessageEntity("prod", "c", "hola", "text")).blockingFirst();
        assertEquals(1, remote.saved.size());
        assertEquals("remote-id", local.saved.get(0).getId());

        // A message that already carries an id, as a pushed one does, is stored locally only,
        // leaving the remote count at one.
        repository.saveTextMessage(new MessageEntity("id", "ext", "c", "push", "text", 1.0)).blockingFirst();
        assertEquals(1, remote.saved.size());
        assertEquals(2, local.saved.size());
    }

    @Test
    public void userComesFromTheSessionOrIsFetchedAndKept() {
        MemoryStorage storage = new MemoryStorage();
        LocalSessionProvider session = new LocalSessionProvider(storage);
        // A one-element array lets the anonymous provider count its fetches.
        final int[] fetches = {0};
        UserRepository repository = new UserRepository(session, new UserProvider() {
            @Override
            public Observable<UserEntity> getUser() {
                fetches[0]++;
                return Observable.just(new Gson().fromJson("{\"id\":\"1\",\"name\":\"Ana\"}", UserEntity.class));
            }
        });
        // Only the token is stored, so the first getUser finds no user in the session and fetches
        // it; the fetched user is then kept, and two reads leave the count at one.
        storage.put(LocalSessionProvider.TOKEN_SESSION_KEY, "token");

        assertEquals("Ana", repository.getUser().blockingFirst().getName());
        assertEquals("Ana", repository.getUser().blockingFirst().getName());
        assertEquals(1, fetches[0]);
    }

    /**
     * Stands in for both the remote and the local channel provider, told apart only by the source
     * text it puts into messages and ids.
     */
    private static class FakeChannel implements ChannelProvider {
        private final String source;
        private final List<MessageEntity> saved = new ArrayList<>();

        FakeChannel(String source) {
            this.source = source;
        }

        @Override
        public Observable<List<MessageEntity>> getMessages(String channelId) {
            return Observable.just(Collections.singletonList(new MessageEntity("m", "prod", channelId, source, "text", 1.0)));
        }

        @Override
        public Observable<MessageEntity> saveTextMessage(MessageEntity messageEntity) {
            // The entity is recorded before any id is assigned, so saved holds each message as
            // received.
            saved.add(messageEntity);
            // An id-less message gets the source plus "-id" and timestamp 2.0, e.g. "remote-id"
            // from the remote fake; a message with an id is returned unchanged.
            if (messageEntity.getId() == null) {
                messageEntity = new MessageEntity(source + "-id", messageEntity.getRole(), messageEntity.getUserId(),
                        messageEntity.getMessage(), messageEntity.getMessageType(), 2.0);
            }
            return Observable.just(messageEntity);
        }

        @Override
        public Observable<MessageEntity> saveImageMessage(MessageEntity messageEntity) {
            return saveTextMessage(messageEntity);
        }

        @Override
        public Observable<MessageEntity> saveVideoMessage(MessageEntity messageEntity) {
            return saveTextMessage(messageEntity);
        }

        @Override
        public Observable<Boolean> deleteMessages() {
            return Observable.just(true);
        }
    }
}
