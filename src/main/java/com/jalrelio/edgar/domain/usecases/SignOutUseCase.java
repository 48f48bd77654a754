/*
 * Signs the user out in three chained steps: delete the stored channel messages, read the
 * session's channel topic to stop listening and unsubscribe from that topic, then end the session
 * through the session provider. Each step starts only after the previous one emits, so a failure
 * while deleting messages stops the whole chain before the session is touched.
 */
package com.jalrelio.edgar.domain.usecases;

import com.jalrelio.edgar.data.ChannelRepository;
import com.jalrelio.edgar.data.providers.SessionProvider;
import com.jalrelio.edgar.platform.fcm.broadcasting.ChannelManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class SignOutUseCase extends UseCase<Boolean> {

    private ChannelManager channelManager;
    private SessionProvider sessionProvider;
    private ChannelRepository channelRepository;

    public SignOutUseCase(ChannelManager channelManager, SessionProvider sessionProvider,
                          ChannelRepository channelRepository) {
        this.channelManager = channelManager;
        this.sessionProvider = sessionProvider;
        this.channelRepository = channelRepository;
    }

    @Override
    protected Observable<Boolean> useCaseObservable() {
        return channelRepository.deleteMessages().flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean deleted) throws Exception {
                return sessionProvider.getSessionTopic().doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String sessionTopic) throws Exception {
                        // Runs as a side effect for each emitted topic, before signOut is called
                        // for that topic.
                        channelManager.stopListening();
                        channelManager.unsubscribeFrom(sessionTopic);
                    }
                }).flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String s) throws Exception {
                        return sessionProvider.signOut();
                    }
                });
            }
        });
    }
}
