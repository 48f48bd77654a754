package com.jalrelio.edgar.data.providers;

import com.jalrelio.edgar.data.entities.TopicEntity;

import io.reactivex.Observable;

/**
 * Looks up and stores topics and the channel linked to each.
 */
public interface TopicProvider {

    /**
     * Get a channel linked to a topic
     *
     * @param topicId to query the associated channel
     * @return observable with the topic status
     */
    Observable<TopicEntity> getTopic(String topicId);

    /**
     * Save a topic into the database
     *
     * @param topicEntity to persist
     * @return observable with result of transaction
     */
    Observable<TopicEntity> saveTopic(TopicEntity topicEntity);
}
