/*
 * Looks up a single topic by its key and maps the repository entity to a domain topic. The key
 * must be set before execute, and the repository is invalidated every time, so the lookup never
 * relies on an earlier result.
 */
package com.jalrelio.edgar.domain.usecases;

import com.jalrelio.edgar.data.TopicRepository;
import com.jalrelio.edgar.data.entities.TopicEntity;
import com.jalrelio.edgar.domain.model.Topic;
import com.jalrelio.edgar.platform.utils.Mapper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class GetTopicUseCase extends UseCase<Topic> {

    private Mapper<TopicEntity, Topic> topicMapper;
    private TopicRepository topicRepository;
    /**
     * Key passed to getTopic; null if setTopic was never called.
     */
    private String topic;

    public GetTopicUseCase(Mapper<TopicEntity, Topic> topicMapper, TopicRepository topicRepository) {
        this.topicMapper = topicMapper;
        this.topicRepository = topicRepository;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Override
    protected Observable<Topic> useCaseObservable() {
        topicRepository.invalidate();
        return topicRepository.getTopic(topic)
                .map(new Function<TopicEntity, Topic>() {
                    @Override
                    public Topic apply(TopicEntity topicEntity) throws Exception {
                        // One entity in, one domain topic out, for each emission.
                        return topicMapper.from(topicEntity);
                    }
                });
    }
}
