/*
 * Produces the list of chats as domain models and invalidates the repository on every execute, so
 * each run reloads instead of reusing earlier results. The entity list from the repository passes
 * through the chat mapper in a single map step.
 */
package com.jalrelio.edgar.domain.usecases;

import com.jalrelio.edgar.data.ChatRepository;
import com.jalrelio.edgar.data.entities.ChatEntity;
import com.jalrelio.edgar.domain.model.Chat;
import com.jalrelio.edgar.platform.utils.Mapper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class GetChatUseCase extends UseCase<List<Chat>> {

    private Mapper<ChatEntity, Chat> chatMapper;
    private ChatRepository chatRepository;

    public GetChatUseCase(Mapper<ChatEntity, Chat> chatMapper, ChatRepository chatRepository) {
        this.chatMapper = chatMapper;
        this.chatRepository = chatRepository;
    }

    @Override
    protected Observable<List<Chat>> useCaseObservable() {
        // Happens while execute assembles the stream, ahead of any subscription, so the getChats
        // call below already sees the invalidated state.
        chatRepository.invalidate();
        return chatRepository.getChats()
                .map(new Function<List<ChatEntity>, List<Chat>>() {
                    @Override
                    public List<Chat> apply(List<ChatEntity> chatEntities) throws Exception {
                        return chatMapper.from(chatEntities);
                    }
                });
    }
}
