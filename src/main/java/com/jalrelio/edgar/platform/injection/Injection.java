/*
 * Hand-wired factory that builds use cases and repositories from the module getters. Every use
 * case method constructs a new use case object on each call. Repositories pair a REST provider
 * with a local one. The local channel, calendar, topic and chat providers sit on a database helper
 * built from the application context. The session and chat-status providers sit on the key-value
 * storage of Platform.get(). So Platform.setInstance and the application module's context must be
 * in place before any method that uses them is called.
 */
package com.jalrelio.edgar.platform.injection;

import com.jalrelio.edgar.data.CalendarActivityRepository;
import com.jalrelio.edgar.data.ChannelRepository;
import com.jalrelio.edgar.data.ChatRepository;
import com.jalrelio.edgar.data.ChatStatusRepository;
import com.jalrelio.edgar.data.TopicRepository;
import com.jalrelio.edgar.domain.usecases.GetCalendarActivitiesUseCase;
import com.jalrelio.edgar.domain.usecases.GetChannelMessagesUseCase;
import com.jalrelio.edgar.domain.usecases.GetChatStatusUseCase;
import com.jalrelio.edgar.domain.usecases.GetChatUseCase;
import com.jalrelio.edgar.domain.usecases.GetLocationsUseCase;
import com.jalrelio.edgar.domain.usecases.GetTopicUseCase;
import com.jalrelio.edgar.domain.usecases.GetUserInSessionUseCase;
import com.jalrelio.edgar.domain.usecases.IsSessionActiveUseCase;
import com.jalrelio.edgar.domain.usecases.LoginUseCase;
import com.jalrelio.edgar.domain.usecases.RegisterUseCase;
import com.jalrelio.edgar.domain.usecases.SaveChatStatusUseCase;
import com.jalrelio.edgar.domain.usecases.SaveMessageUseCase;
import com.jalrelio.edgar.domain.usecases.SignOutUseCase;
import com.jalrelio.edgar.domain.usecases.ValidateIdUseCase;
import com.jalrelio.edgar.platform.Platform;

import static com.jalrelio.edgar.platform.injection.modules.ApplicationModule.getApplicationContext;
import static com.jalrelio.edgar.platform.injection.modules.ApplicationModule.getChannelManager;
import static com.jalrelio.edgar.platform.injection.modules.ApplicationModule.getDatabaseHelper;
import static com.jalrelio.edgar.platform.injection.modules.MappersModule.getCalendarActivitiesMapper;
import static com.jalrelio.edgar.platform.injection.modules.MappersModule.getChatsMapper;
import static com.jalrelio.edgar.platform.injection.modules.MappersModule.getLocationMapper;
import static com.jalrelio.edgar.platform.injection.modules.MappersModule.getMessageMapper;
import static com.jalrelio.edgar.platform.injection.modules.MappersModule.getTopicMapper;
import static com.jalrelio.edgar.platform.injection.modules.MappersModule.getUserMapper;
import static com.jalrelio.edgar.platform.injection.modules.ProvidersModule.getLocalCalendarActivityProvider;
import static com.jalrelio.edgar.platform.injection.modules.ProvidersModule.getLocalChannelProvider;
import static com.jalrelio.edgar.platform.injection.modules.ProvidersModule.getLocalChatProvider;
import static com.jalrelio.edgar.platform.injection.modules.ProvidersModule.getLocalChatStatusProvider;
import static com.jalrelio.edgar.platform.injection.modules.ProvidersModule.getLocalSessionProvider;
import static com.jalrelio.edgar.platform.injection.modules.ProvidersModule.getLocalTopicProvider;
import static com.jalrelio.edgar.platform.injection.modules.ProvidersModule.getRestAuthProvider;
import static com.jalrelio.edgar.platform.injection.modules.ProvidersModule.getRestCalendarActivityProvider;
import static com.jalrelio.edgar.platform.injection.modules.ProvidersModule.getRestChannelProvider;
import static com.jalrelio.edgar.platform.injection.modules.ProvidersModule.getRestChatProvider;
import static com.jalrelio.edgar.platform.injection.modules.ProvidersModule.getRestLocationProvider;
import static com.jalrelio.edgar.platform.injection.modules.ProvidersModule.getRestTopicProvider;
import static com.jalrelio.edgar.platform.injection.modules.ProvidersModule.getRestUserProvider;
import static com.jalrelio.edgar.platform.injection.modules.RepositoriesModule.getCalendarActivityRepository;
import static com.jalrelio.edgar.platform.injection.modules.RepositoriesModule.getChannelRepository;
import static com.jalrelio.edgar.platform.injection.modules.RepositoriesModule.getChatRepository;
import static com.jalrelio.edgar.platform.injection.modules.RepositoriesModule.getChatStatusRepository;
import static com.jalrelio.edgar.platform.injection.modules.RepositoriesModule.getLocationsRepository;
import static com.jalrelio.edgar.platform.injection.modules.RepositoriesModule.getTopicRepository;
import static com.jalrelio.edgar.platform.injection.modules.RepositoriesModule.getUserRepository;

public class Injection {

    /**
     * Reading and saving channel messages both go through the same channel repository composition
     * and message mapper.
     */
    public static GetChannelMessagesUseCase channelMessagesUseCase() {
        return new GetChannelMessagesUseCase(buildChannelRepository(), getMessageMapper());
    }

    /**
     * Calendar activities combine the mapper with a repository built over the REST and local
     * calendar providers.
     */
    public static GetCalendarActivitiesUseCase getCalendarActivitiesUseCase() {
        return new GetCalendarActivitiesUseCase(getCalendarActivitiesMapper(), buildCalendarActivityRepository());
    }
    
    public static GetTopicUseCase getTopicUseCase() {
        return new GetTopicUseCase(getTopicMapper(), buildTopicRepository());
    }

    public static GetChatUseCase getChatsUseCase() {
        return new GetChatUseCase(getChatsMapper(), buildChatRepository());
    }

    public static GetChatStatusUseCase getChatStatusUseCase() {
        return new GetChatStatusUseCase(buildChatStatusRepository());
    }

    public static SaveChatStatusUseCase saveChatStatusUseCase() {
        return new SaveChatStatusUseCase(buildChatStatusRepository());
    }

    /**
     * Locations use a repository built only from the REST location provider, with no local
     * provider.
     */
    public static GetLocationsUseCase locationsUseCase() {
        return new GetLocationsUseCase(getLocationsRepository(getRestLocationProvider()), getLocationMapper());
    }

    public static GetUserInSessionUseCase userInSessionUseCase() {
        // Combines the stored session with the REST user provider. EdgarMessagingService calls
        // this once for every push it receives.
        return new GetUserInSessionUseCase(getUserRepository(getLocalSessionProvider(Platform.get().getKeyValueStorage()),
                getRestUserProvider()), getUserMapper());
    }

    public static LoginUseCase loginUseCase() {
        // Login and sign-out are the only use cases given the channel manager.
        return new LoginUseCase(getChannelManager(), getRestAuthProvider(), getLocalSessionProvider(Platform.get().getKeyValueStorage()));
    }

    public static RegisterUseCase registerUseCase() {
        // Registration uses the same session provider over the platform key-value storage as
        // login, session checks and sign-out.
        return new RegisterUseCase(getLocalSessionProvider(Platform.get().getKeyValueStorage()), getRestAuthProvider());
    }

    public static SaveMessageUseCase saveMessageUseCase() {
        return new SaveMessageUseCase(buildChannelRepository(), getMessageMapper());
    }

    public static ValidateIdUseCase validateIdUseCase() {
        // Takes no local provider, so it uses neither the database helper nor the key-value
        // storage.
        return new ValidateIdUseCase(getRestAuthProvider());
    }

    public static IsSessionActiveUseCase isSessionActiveUseCase() {
        return new IsSessionActiveUseCase(getLocalSessionProvider(Platform.get().getKeyValueStorage()));
    }

    public static SignOutUseCase signOutUseCase() {
        // Sign-out also gets the channel repository alongside the session provider and the channel
        // manager.
        return new SignOutUseCase(getChannelManager(), getLocalSessionProvider(Platform.get().getKeyValueStorage()), buildChannelRepository());
    }

    public static ChannelRepository channelRepository() {
        // Public entry to the private builder; ChannelManager uses it to save pushed messages.
        return buildChannelRepository();
    }    
    
    private static ChannelRepository buildChannelRepository() {
        // Composition order: the application context feeds the database helper, which feeds the
        // local channel provider, which is paired with the REST channel provider.
        return getChannelRepository(getRestChannelProvider(),
                getLocalChannelProvider(
                        getDatabaseHelper(
                                getApplicationContext()))
        );
    }

    /**
     * Same REST plus local pairing as the channel repository, using the calendar activity
     * providers.
     */
    public static CalendarActivityRepository buildCalendarActivityRepository() {
        return getCalendarActivityRepository(getRestCalendarActivityProvider(),
                getLocalCalendarActivityProvider(
                        getDatabaseHelper(
                                getApplicationContext()))
        );
    }

    /**
     * Same pairing, using the topic providers over the shared database helper construction.
     */
    public static TopicRepository buildTopicRepository() {
        return getTopicRepository(getRestTopicProvider(),
                getLocalTopicProvider(
                        getDatabaseHelper(
                                getApplicationContext()))
        );
    }

    /**
     * Same pairing, using the chat providers over the shared database helper construction.
     */
    public static ChatRepository buildChatRepository() {
        return getChatRepository(getRestChatProvider(),
                getLocalChatProvider(
                        getDatabaseHelper(
                                getApplicationContext()))
        );
    }

    public static ChatStatusRepository buildChatStatusRepository() {
        // Chat status has no REST side and lives only in the platform key-value storage. The get
        // and save use cases each build their own repository over it.
        return getChatStatusRepository(getLocalChatStatusProvider(
                Platform.get().getKeyValueStorage()));
    }

}
