/*
 * Checks LocalSessionProvider over a MemoryStorage, writing to and inspecting the storage directly
 * to set up or verify the entries the provider keeps.
 */
package com.jalrelio.edgar;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrelio.edgar.data.entities.TokenEntity;
import com.jalrelio.edgar.data.entities.UserEntity;
import com.jalrelio.edgar.data.providers.local.LocalSessionProvider;

import org.junit.Test;

import java.util.NoSuchElementException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The session rules: active only with both a token and a user, and nothing left after sign-out.
 */
public class SessionProviderTest {

    private final MemoryStorage storage = new MemoryStorage();
    private final LocalSessionProvider session = new LocalSessionProvider(storage);

    @Test
    public void sessionNeedsTokenAndUser() {
        assertFalse(session.isSessionActive().blockingFirst());
        // With nothing stored, reading the user or the token fails with NoSuchElementException
        // rather than emitting a value.
        session.getUser().test().assertError(NoSuchElementException.class);
        session.getToken().test().assertError(NoSuchElementException.class);

        session.saveToken(new TokenEntity("t1"));
        // A token alone does not make the session active; the user saved next does.
        assertFalse(session.isSessionActive().blockingFirst());
        session.saveUser(new Gson().fromJson("{\"id\":\"12345678\",\"name\":\"Juan\",\"role\":\"prod\"}", UserEntity.class));
        assertTrue(session.isSessionActive().blockingFirst());
        assertEquals("Juan", session.getUser().blockingFirst().getName());
        assertEquals("t1", session.getToken().blockingFirst().getTokenId());
    }

    @Test
    public void unreadableUserIsAnError() {
        // The user is kept as JSON text under this key, so malformed text makes getUser fail with
        // Gson's JsonSyntaxException.
        storage.put(LocalSessionProvider.USER_SESSION_KEY, "{not json");
        session.getUser().test().assertError(JsonSyntaxException.class);
    }

    @Test
    public void signOutClearsUserTokenAndTopic() {
        session.saveToken(new TokenEntity("t1"));
        session.saveUser(new Gson().fromJson("{\"id\":\"1\"}", UserEntity.class));
        session.saveChannelTopicName("canal_1");

        session.signOut().blockingFirst();
        assertFalse(session.isSessionActive().blockingFirst());
        assertFalse(storage.hasValue(LocalSessionProvider.USER_SESSION_KEY));
        assertFalse(storage.hasValue(LocalSessionProvider.TOKEN_SESSION_KEY));
        assertFalse(storage.hasValue(LocalSessionProvider.TOPIC_SESSION_KEY));
        // After sign-out, the topic reads as missing with the same error an absent user or token
        // gives.
        session.getSessionTopic().test().assertError(NoSuchElementException.class);
    }
}
