/*
 * Holds one lazily created, process-wide instance of each repository type in its own static field.
 * Each getter builds its repository on the first call from the providers passed in, and returns
 * that same object afterwards. Providers passed on later calls are ignored, so whichever caller
 * first asks for a repository fixes its providers for the rest of the process. Channels, calendar
 * activities, topics and chats combine a remote and a local provider of the same interface.
 * Locations and chat status take one provider each, and users take a session provider plus a user
 * provider.
 */
package com.jalrelio.edgar.platform.injection.modules;

import com.jalrelio.edgar.data.CalendarActivityRepository;
import com.jalrelio.edgar.data.ChannelRepository;
import com.jalrelio.edgar.data.ChatRepository;
import com.jalrelio.edgar.data.ChatStatusRepository;
import com.jalrelio.edgar.data.LocationsRepository;
import com.jalrelio.edgar.data.TopicRepository;
import com.jalrelio.edgar.data.UserRepository;
import com.jalrelio.edgar.data.providers.CalendarActivityProvider;
import com.jalrelio.edgar.data.providers.ChannelProvider;
import com.jalrelio.edgar.data.providers.ChatProvider;
import com.jalrelio.edgar.data.providers.ChatStatusProvider;
import com.jalrelio.edgar.data.providers.LocationProvider;
import com.jalrelio.edgar.data.providers.SessionProvider;
import com.jalrelio.edgar.data.providers.TopicProvider;
import com.jalrelio.edgar.data.providers.UserProvider;

public class RepositoriesModule {

    /**
     * Each field stays null until its getter's first call. Nothing in this class resets a field,
     * so a repository lives as long as the class.
     */
    private static ChatStatusRepository chatStatusRepository = null;
    private static UserRepository userRepository = null;
    private static CalendarActivityRepository calendarActivityRepository = null;
    private static TopicRepository topicRepository = null;
    private static ChatRepository chatRepository = null;
    private static LocationsRepository locationsRepository = null;
    private static ChannelRepository channelRepository = null;

    /**
     * The remote provider comes first and the local one second. Both share the ChannelProvider
     * type, so swapping them still compiles but wires the sources the wrong way round.
     */
    public static ChannelRepository getChannelRepository(ChannelProvider remoteProvider, ChannelProvider localProvider) {
        if (channelRepository == null) {
            channelRepository = new ChannelRepository(remoteProvider, localProvider);
        }
        return channelRepository;
    }

    public static LocationsRepository getLocationsRepository(LocationProvider remoteProvider) {
        if (locationsRepository == null) {
            locationsRepository = new LocationsRepository(remoteProvider);
        }
        return locationsRepository;
    }

    /**
     * The two parameters have different types, so, unlike the remote/local pairs, a swapped order
     * fails to compile.
     */
    public static UserRepository getUserRepository(SessionProvider sessionProvider, UserProvider userProvider) {
        if (userRepository == null) {
            userRepository = new UserRepository(sessionProvider, userProvider);
        }
        return userRepository;
    }

    /**
     * This getter and the topic and chat getters below follow the same rule as channels: remote
     * first, local second, both of one interface type.
     */
    public static CalendarActivityRepository getCalendarActivityRepository(CalendarActivityProvider remoteCalendarActivityProvider,
                                                                           CalendarActivityProvider localCalendarActivityProvider) {
        if (calendarActivityRepository == null) {
            calendarActivityRepository = new CalendarActivityRepository(remoteCalendarActivityProvider, localCalendarActivityProvider);
        }
        return calendarActivityRepository;
    }

    public static TopicRepository getTopicRepository(TopicProvider remoteTopicProvider, TopicProvider localTopicProvider) {
        if (topicRepository == null) {
            topicRepository = new TopicRepository(remoteTopicProvider, localTopicProvider);
        }
        return topicRepository;
    }

    public static ChatRepository getChatRepository(ChatProvider remoteChatProvider, ChatProvider localChatProvider) {
        if (chatRepository == null) {
            chatRepository = new ChatRepository(remoteChatProvider, localChatProvider);
        }
        return chatRepository;
    }

    /**
     * Only the first call's provider is used. Later arguments, even a different storage, have no
     * effect.
     */
    public static ChatStatusRepository getChatStatusRepository(ChatStatusProvider chatStatusProvider) {
        if (chatStatusRepository == null) {
            chatStatusRepository = new ChatStatusRepository(chatStatusProvider);
        }
        return chatStatusRepository;
    }
}
