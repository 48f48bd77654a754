/*
 * Factory methods that choose the concrete data source behind each provider interface. REST-backed
 * providers take no arguments. Database-backed providers take a SQLiteDatabaseHelper, and
 * key-value-backed providers take a KeyValueStorage. Each call builds a new provider, and the
 * caller passes in the shared helper or storage. Channels, calendar activities, chats and topics
 * each have a REST and a local variant of the same interface, which are the two arguments
 * RepositoriesModule takes for those repositories.
 */
package com.jalrelio.edgar.platform.injection.modules;

import com.jalrelio.edgar.data.providers.AuthProvider;
import com.jalrelio.edgar.data.providers.CalendarActivityProvider;
import com.jalrelio.edgar.data.providers.ChannelProvider;
import com.jalrelio.edgar.data.providers.ChatProvider;
import com.jalrelio.edgar.data.providers.ChatStatusProvider;
import com.jalrelio.edgar.data.providers.LocationProvider;
import com.jalrelio.edgar.data.providers.SessionProvider;
import com.jalrelio.edgar.data.providers.TopicProvider;
import com.jalrelio.edgar.data.providers.UserProvider;
import com.jalrelio.edgar.data.providers.local.LocalCalendarActivityProvider;
import com.jalrelio.edgar.data.providers.local.LocalChannelProvider;
import com.jalrelio.edgar.data.providers.local.LocalChatProvider;
import com.jalrelio.edgar.data.providers.local.LocalChatStatusProvider;
import com.jalrelio.edgar.data.providers.local.LocalSessionProvider;
import com.jalrelio.edgar.data.providers.local.LocalTopicProvider;
import com.jalrelio.edgar.data.providers.local.database.SQLiteDatabaseHelper;
import com.jalrelio.edgar.data.providers.rest.RestAuthProvider;
import com.jalrelio.edgar.data.providers.rest.RestCalendarActivityProvider;
import com.jalrelio.edgar.data.providers.rest.RestChannelProvider;
import com.jalrelio.edgar.data.providers.rest.RestChatProvider;
import com.jalrelio.edgar.data.providers.rest.RestLocationProvider;
import com.jalrelio.edgar.data.providers.rest.RestTopicProvider;
import com.jalrelio.edgar.data.providers.rest.RestUserProvider;
import com.jalrelio.edgar.platform.KeyValueStorage;

public class ProvidersModule {

    /**
     * Only a REST variant exists, and no getter in RepositoriesModule takes an AuthProvider.
     */
    public static AuthProvider getRestAuthProvider() {
        return new RestAuthProvider();
    }

    public static ChannelProvider getRestChannelProvider() {
        return new RestChannelProvider();
    }

    /**
     * The helper is passed in rather than fetched here, so local providers can share the one
     * instance that ApplicationModule.getDatabaseHelper keeps.
     */
    public static ChannelProvider getLocalChannelProvider(SQLiteDatabaseHelper sqLiteDatabaseHelper) {
        return new LocalChannelProvider(sqLiteDatabaseHelper);
    }

    public static CalendarActivityProvider getRestCalendarActivityProvider() {
        return new RestCalendarActivityProvider();
    }

    public static CalendarActivityProvider getLocalCalendarActivityProvider(SQLiteDatabaseHelper sqLiteDatabaseHelper) {
        return new LocalCalendarActivityProvider(sqLiteDatabaseHelper);
    }

    public static ChatProvider getRestChatProvider() {
        return new RestChatProvider();
    }

    public static ChatProvider getLocalChatProvider(SQLiteDatabaseHelper sqLiteDatabaseHelper) {
        return new LocalChatProvider(sqLiteDatabaseHelper);
    }

    public static TopicProvider getRestTopicProvider() {
        return new RestTopicProvider();
    }

    public static TopicProvider getLocalTopicProvider(SQLiteDatabaseHelper sqLiteDatabaseHelper) {
        return new LocalTopicProvider(sqLiteDatabaseHelper);
    }

    /**
     * Locations have only a REST source, matching getLocationsRepository, which takes a single
     * provider.
     */
    public static LocationProvider getRestLocationProvider() {
        return new RestLocationProvider();
    }

    /**
     * Session and chat status come only from key-value storage. PreferencesManager implements
     * KeyValueStorage and so fits this parameter.
     */
    public static SessionProvider getLocalSessionProvider(KeyValueStorage keyValueStorage) {
        return new LocalSessionProvider(keyValueStorage);
    }

    public static ChatStatusProvider getLocalChatStatusProvider(KeyValueStorage keyValueStorage) {
        return new LocalChatStatusProvider(keyValueStorage);
    }

    /**
     * Only a REST variant exists. getUserRepository pairs it with the local SessionProvider rather
     * than with a second UserProvider.
     */
    public static UserProvider getRestUserProvider() {
        return new RestUserProvider();
    }
}
