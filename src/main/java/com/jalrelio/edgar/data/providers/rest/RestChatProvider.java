/*
 * Fetches the chat list from the server's channel updates endpoint, through a Retrofit interface
 * that RestProvider builds on first use. Gson parses the JSON array straight into ChatEntity
 * objects.
 */
package com.jalrelio.edgar.data.providers.rest;

import com.jalrelio.edgar.data.entities.ChatEntity;
import com.jalrelio.edgar.data.providers.ChatProvider;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public class RestChatProvider extends RestProvider<RestChatProvider.ChatApi>
        implements ChatProvider {

    @Override
    public Observable<List<ChatEntity>> getChats(){
        return getProvider().getChats();
    }

    @Override
    public Observable<ChatEntity> saveChat(ChatEntity chatEntity) {
        return null;
    }

    @Override
    protected Class<ChatApi> getApiClass() {
        return ChatApi.class;
    }

    interface ChatApi {
        @GET("/api/channel/updates/")
        Observable<List<ChatEntity>> getChats();
    }
}
