/*
 * Factory methods that hand out mappers between data-layer entities and domain models, plus one
 * mapper between a domain message and its presentation view model. Each call constructs a new
 * mapper, and nothing is cached in this class. Callers see only the generic Mapper interface, so
 * the concrete class behind any pair can change without touching them. The type arguments give the
 * pair each mapper relates.
 */
package com.jalrelio.edgar.platform.injection.modules;

import com.jalrelio.edgar.data.entities.CalendarActivityEntity;
import com.jalrelio.edgar.data.entities.ChatEntity;
import com.jalrelio.edgar.data.entities.LocationEntity;
import com.jalrelio.edgar.data.entities.MessageEntity;
import com.jalrelio.edgar.data.entities.TokenEntity;
import com.jalrelio.edgar.data.entities.TopicEntity;
import com.jalrelio.edgar.data.entities.UserEntity;
import com.jalrelio.edgar.domain.model.CalendarActivity;
import com.jalrelio.edgar.domain.model.Chat;
import com.jalrelio.edgar.domain.model.Location;
import com.jalrelio.edgar.domain.model.Message;
import com.jalrelio.edgar.domain.model.Token;
import com.jalrelio.edgar.domain.model.Topic;
import com.jalrelio.edgar.domain.model.User;
import com.jalrelio.edgar.domain.model.mappers.CalendarActivityMapper;
import com.jalrelio.edgar.domain.model.mappers.ChatMapper;
import com.jalrelio.edgar.domain.model.mappers.LocationMapper;
import com.jalrelio.edgar.domain.model.mappers.MessageMapper;
import com.jalrelio.edgar.domain.model.mappers.TokenMapper;
import com.jalrelio.edgar.domain.model.mappers.TopicMapper;
import com.jalrelio.edgar.domain.model.mappers.UserMapper;
import com.jalrelio.edgar.platform.utils.Mapper;
import com.jalrelio.edgar.presentation.model.MessageViewModel;
import com.jalrelio.edgar.presentation.model.mappers.MessageViewModelMapper;

public class MappersModule {

    /**
     * Pairs LocationEntity with Location; the same entity-then-model order holds for every method
     * in this class except the view-model one.
     */
    public static Mapper<LocationEntity, Location> getLocationMapper() {
        return new LocationMapper();
    }

    public static Mapper<MessageEntity, Message> getMessageMapper() {
        return new MessageMapper();
    }

    public static Mapper<TokenEntity, Token> getTokenMapper() {
        return new TokenMapper();
    }

    public static Mapper<UserEntity, User> getUserMapper() {
        return new UserMapper();
    }

    /**
     * Works one layer further than the others: it pairs the domain Message, not MessageEntity,
     * with MessageViewModel. Message data therefore passes through getMessageMapper's type before
     * reaching this one.
     */
    public static Mapper<Message, MessageViewModel> getMessageViewModelMapper() {
        return new MessageViewModelMapper();
    }

    /**
     * The method name is plural, but the type arguments name a single CalendarActivityEntity and
     * CalendarActivity, the same shape as the other factories.
     */
    public static Mapper<CalendarActivityEntity, CalendarActivity> getCalendarActivitiesMapper() {
        return new CalendarActivityMapper();
    }

    public static Mapper<ChatEntity, Chat> getChatsMapper() {
        return new ChatMapper();
    }

    public static Mapper<TopicEntity, Topic> getTopicMapper() {
        return new TopicMapper();
    }
}
