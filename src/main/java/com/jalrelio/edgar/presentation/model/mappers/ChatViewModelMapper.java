/*
 * Turns each domain Chat into a ChatViewModel, copying eight fields without change.
 */
package com.jalrelio.edgar.presentation.model.mappers;

import com.jalrelio.edgar.domain.model.Chat;
import com.jalrelio.edgar.platform.utils.Mapper;
import com.jalrelio.edgar.presentation.model.ChatViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChatViewModelMapper implements Mapper<Chat, ChatViewModel> {

    public ChatViewModelMapper() {
        /* NOOP */
    }

    @Override
    public ChatViewModel from(Chat chat) {
        // The constructor takes these values by position, so their order here must match its
        // parameter list. Swapping two values of the same type would still compile.
        return new ChatViewModel(
                chat.getUserId(),
                chat.getName(),
                chat.getMessageType(),
                chat.getLastUpdate(),
                chat.getRole(),
                chat.getMessage(),
                chat.getId(),
                chat.getChannel()
                );
    }

    @Override
    public List<ChatViewModel> from(Collection<Chat> chats) {
        List<ChatViewModel> chatViewModels = new ArrayList<>();
        for (Chat chat : chats) {
            chatViewModels.add(from(chat));
        }
        return chatViewModels;
    }
}
