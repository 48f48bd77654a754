/*
 * Signs a user in and connects the device to the user's channel topic. The login call yields a
 * token that is saved through the session provider. After that, the chained user-in-session use
 * case fetches the user, builds the channel topic from the topic name pattern and the user's channel
 * id, starts the channel manager listening, subscribes to the topic and stores it. The caller must
 * set the id, the password and the topic name pattern before execute. The emitted Boolean comes
 * from saving the channel topic.
 */
package com.jalrelio.edgar.domain.usecases;

import com.jalrelio.edgar.data.entities.TokenEntity;
import com.jalrelio.edgar.data.providers.AuthProvider;
import com.jalrelio.edgar.data.providers.SessionProvider;
import com.jalrelio.edgar.domain.model.User;
import com.jalrelio.edgar.platform.fcm.broadcasting.ChannelManager;
import com.jalrelio.edgar.platform.injection.Injection;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class LoginUseCase extends UseCase<Boolean> {

    private AuthProvider authProvider;
    private SessionProvider sessionProvider;
    private ChannelManager channelManager;
    private GetUserInSessionUseCase getUserInSessionUseCase;
    /**
     * Holds the login id at first, and is overwritten with the user's channel id once the user has
     * been fetched.
     */
    private String id;
    private String password;
    /**
     * Set only once the chained user fetch has emitted.
     */
    private String channelTopic;
    private String channelTopicName;

    public LoginUseCase(ChannelManager channelManager, AuthProvider authProvider, SessionProvider sessionProvider) {
        this.authProvider = authProvider;
        this.sessionProvider = sessionProvider;
        this.channelManager = channelManager;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Used as a format pattern with one placeholder filled by the channel id; for example, the
     * pattern "user_%s" with channel id "42" gives "user_42".
     */
    public void setChannelTopicName(String channelTopicName) {
        this.channelTopicName = channelTopicName;
    }

    @Override
    protected Observable<Boolean> useCaseObservable() {
        return authProvider.login(id, password)
                .flatMap(new Function<TokenEntity, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(TokenEntity tokenEntity) throws Exception {
                        return sessionProvider.saveToken(tokenEntity);
                    }
                }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {

                        // Obtained from Injection on each login rather than passed to the
                        // constructor.
                        getUserInSessionUseCase = Injection.userInSessionUseCase();
                        // The user fetch is chained here, so its errors reach the caller and the
                        // topic is built from the fetched user before it is stored.
                        return getUserInSessionUseCase.useCaseObservable().flatMap(new Function<User, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(User user) throws Exception {
                                id = user.getChannelId();
                                channelTopic = String.format(channelTopicName, id);

                                // Listening starts before the topic subscription, and the topic is
                                // stored after both.
                                channelManager.startListening();
                                channelManager.subscribeTo(channelTopic);
                                return sessionProvider.saveChannelTopicName(channelTopic);
                            }
                        });
                    }
                });
    }
}
