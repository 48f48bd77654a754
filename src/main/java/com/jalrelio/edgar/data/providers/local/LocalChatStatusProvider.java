/*
 * Keeps the latest status of each channel as a Gson JSON string in key-value storage, using the
 * channel id itself as the key. Saving serializes the entity and overwrites any earlier value;
 * reading parses it back into a ChatStatusEntity.
 */
package com.jalrelio.edgar.data.providers.local;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrelio.edgar.data.entities.ChatStatusEntity;
import com.jalrelio.edgar.data.providers.ChatStatusProvider;
import com.jalrelio.edgar.platform.KeyValueStorage;

import io.reactivex.Observable;

public class LocalChatStatusProvider implements ChatStatusProvider {

    private KeyValueStorage keyValueStorage;
    private Gson gson;

    public LocalChatStatusProvider(KeyValueStorage keyValueStorage) {
        this.gson = new Gson();
        this.keyValueStorage = keyValueStorage;
    }

    @Override
    public Observable<ChatStatusEntity> getLastMessage(final String channelId) {
        String chatStatusJson = keyValueStorage.getString(channelId);
        // A channel that was never saved yields a fresh empty ChatStatusEntity rather than an
        // error, so new channels still get a value.
        if (chatStatusJson == null) {
            return Observable.just(new ChatStatusEntity());
        } else {
            ChatStatusEntity chatStatusEntity = null;
            Exception exception = null;
            try {
                chatStatusEntity = this.gson.fromJson(chatStatusJson, ChatStatusEntity.class);
            } catch (JsonSyntaxException e) {
                exception = e;
            } catch (Exception e) {
                exception = e;
            }
            // A stored string that fails to parse is logged and emitted as an error Observable
            // instead of being thrown.
            if (exception != null) {
                exception.printStackTrace();
                return Observable.error(exception);
            } else {
                return Observable.just(chatStatusEntity);
            }
        }
    }

    @Override
    public Observable<Boolean> saveLastMessage(String channelId, ChatStatusEntity chatStatusEntity) {
        String messageSerialized = gson.toJson(chatStatusEntity, ChatStatusEntity.class);

        // Because the channel id is the key, a second save for the same channel replaces the
        // first.
        keyValueStorage.put(channelId, messageSerialized);

        return Observable.just(true);
    }
}
