/*
 * Puts a remote and a local topic provider behind the TopicProvider interface. getTopic follows
 * the connectivity stream, and needsRefreshing together with the connection flag chooses the
 * branch on each emission. The remote branch fetches the topic and then saves it through the local
 * provider; the other branch reads locally. saveTopic sends topics without an id to the remote
 * provider first and hands the result to the local provider.
 */
package com.jalrelio.edgar.data;

import com.jalrelio.edgar.data.entities.TopicEntity;
import com.jalrelio.edgar.data.providers.TopicProvider;
import com.jalrelio.edgar.platform.ConnectionAdapter;
import com.jalrelio.edgar.platform.Platform;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class TopicRepository implements TopicProvider {

    private TopicProvider remoteTopicProvider;
    private TopicProvider localTopicProvider;
    private ConnectionAdapter connectionAdapter;
    /**
     * Starts true, and invalidate() sets it to true; getTopic reads it each time connectivity
     * emits.
     */
    private boolean needsRefreshing = true;

    public TopicRepository(TopicProvider remoteTopicProvider, TopicProvider localTopicProvider) {
        this.remoteTopicProvider = remoteTopicProvider;
        this.localTopicProvider = localTopicProvider;
        connectionAdapter = Platform.get().getConnectionAdapter();
    }

    public void invalidate() { needsRefreshing = true; }

    @Override
    public Observable<TopicEntity> getTopic(final String topicId) {

        return connectionAdapter.internetAvailable()
                .switchMap(new Function<Boolean, ObservableSource<? extends TopicEntity>>() {
                    @Override
                    public ObservableSource<? extends TopicEntity> apply(Boolean connected) throws Exception {
                        // Example: with the flag set, true gives a remote fetch and false gives a
                        // local read of the same id.
                        return needsRefreshing && connected ?
                                getAndStoreTopicLocally(topicId) : localTopicProvider.getTopic(topicId);
                    }
                });
    }

    private Observable<TopicEntity> getAndStoreTopicLocally(String topicId) {
        // Unlike the save path below, flatMap subscribes to the local save here. The caller
        // therefore receives what the local provider emits, and a local failure reaches the
        // caller.
        return remoteTopicProvider.getTopic(topicId).flatMap(new Function<TopicEntity, ObservableSource<TopicEntity>>() {
            @Override
            public ObservableSource<TopicEntity> apply(TopicEntity topic) throws Exception {
                return localTopicProvider.saveTopic(topic);
            }
        });
    }

    @Override
    public Observable<TopicEntity> saveTopic(TopicEntity topic) {
        // A topic with an id goes only to the local provider.
        if(topic.getTopicId() != null) {
            return localTopicProvider.saveTopic(topic);
        } else {
            return saveAndStoreTopicLocally(topic);
        }
    }

    private Observable<TopicEntity> saveAndStoreTopicLocally(TopicEntity topic) {
        // The remote result, not the argument, goes to the local save; a remote error skips it.
        return remoteTopicProvider.saveTopic(topic)
                .doOnNext(new Consumer<TopicEntity>() {
                    @Override
                    public void accept(TopicEntity topicEntity) throws Exception {
                        localTopicProvider.saveTopic(topicEntity);
                    }
                });
    }

}
