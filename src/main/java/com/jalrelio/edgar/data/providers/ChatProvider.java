package com.jalrelio.edgar.data.providers;

import com.jalrelio.edgar.data.entities.ChatEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Source of the list of chats and a way to store one chat.
 */
public interface ChatProvider {

    /**
     * Query the database for a range of chats
     *
     * @return observable with the chats
     */
    Observable<List<ChatEntity>> getChats();

    /**
     * Persist a chat into the database
     *
     * @param chatEntity to persist
     * @return observable with the saved chat
     */
    Observable<ChatEntity> saveChat(ChatEntity chatEntity);
}
