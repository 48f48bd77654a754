/*
 * Reads and posts channel messages through the Retrofit interface that RestProvider builds lazily.
 * Each server response envelope is unwrapped into the MessageEntity values the rest of the app
 * handles. Text, image and video saves all POST the message as a JSON body to the same channel
 * path, and deletion is refused because messages can only be removed locally.
 */
package com.jalrelio.edgar.data.providers.rest;

import com.jalrelio.edgar.data.entities.MessageEntity;
import com.jalrelio.edgar.data.providers.ChannelProvider;
import com.jalrelio.edgar.data.providers.rest.responses.GetMessagesResponse;
import com.jalrelio.edgar.data.providers.rest.responses.SaveMessageResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class RestChannelProvider extends RestProvider<RestChannelProvider.ChannelApi> implements ChannelProvider {

    @Override
    public Observable<List<MessageEntity>> getMessages(String channelId) {
        // The server wraps the list in GetMessagesResponse; mapping unwraps it, so subscribers
        // receive one List per request, and HTTP or parse errors pass through as onError.
        return getProvider().getMessages(channelId).map(new Function<GetMessagesResponse, List<MessageEntity>>() {
            @Override
            public List<MessageEntity> apply(GetMessagesResponse getMessagesResponse) throws Exception {
                return getMessagesResponse.getMessages();
            }
        });
    }

    @Override
    public Observable<MessageEntity> saveTextMessage(MessageEntity messageEntity) {
        // The message's user id fills the channel_id path segment, so the POST goes to
        // /api/channel/ followed by that id. The returned envelope is unwrapped into the saved
        // MessageEntity.
        return getProvider().saveTextMessage(messageEntity.getUserId(), messageEntity).map(new Function<SaveMessageResponse, MessageEntity>() {
            @Override
            public MessageEntity apply(SaveMessageResponse saveMessageResponse) throws Exception {
                return saveMessageResponse.getMessageEntity();
            }
        });
    }

    @Override
    public Observable<MessageEntity> saveImageMessage(MessageEntity messageEntity) {
        // Goes through the same saveTextMessage call, path and JSON body as a text message.
        return getProvider().saveTextMessage(messageEntity.getUserId(), messageEntity).map(new Function<SaveMessageResponse, MessageEntity>() {
            @Override
            public MessageEntity apply(SaveMessageResponse saveMessageResponse) throws Exception {
                return saveMessageResponse.getMessageEntity();
            }
        });
    }

    @Override
    public Observable<MessageEntity> saveVideoMessage(MessageEntity messageEntity) {
        // Same request as a text save: the channel path comes from the user id, and the message is
        // sent as the JSON body.
        return getProvider().saveTextMessage(messageEntity.getUserId(), messageEntity).map(new Function<SaveMessageResponse, MessageEntity>() {
            @Override
            public MessageEntity apply(SaveMessageResponse saveMessageResponse) throws Exception {
                return saveMessageResponse.getMessageEntity();
            }
        });
    }

    @Override
    public Observable<Boolean> deleteMessages() {
        // Throws immediately when called, instead of returning an Observable that errors, so a
        // caller's subscription chain is never built.
        throw new UnsupportedOperationException("cannot delete messages from remote, only locally");
    }

    @Override
    protected Class<ChannelApi> getApiClass() {
        return ChannelApi.class;
    }

    interface ChannelApi {

        @GET("/api/channel/{channel_id}")
        Observable<GetMessagesResponse> getMessages(@Path("channel_id") String channelId);

        @POST("/api/channel/{channel_id}")
        Observable<SaveMessageResponse> saveTextMessage(@Path("channel_id") String channelId,
                                                        @Body MessageEntity message);
    }
}
