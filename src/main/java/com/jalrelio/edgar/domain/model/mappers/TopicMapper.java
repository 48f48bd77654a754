/*
 * Converts a topic entity into the domain Topic. It maps each nested resource entity through
 * ResourceMapper into a list, then copies the topic's own fields.
 */
package com.jalrelio.edgar.domain.model.mappers;

import com.jalrelio.edgar.data.entities.ResourceEntity;
import com.jalrelio.edgar.data.entities.TopicEntity;
import com.jalrelio.edgar.domain.model.Resource;
import com.jalrelio.edgar.domain.model.Topic;
import com.jalrelio.edgar.platform.utils.AbstractMapper;

import java.util.ArrayList;
import java.util.List;

public class TopicMapper extends AbstractMapper<TopicEntity, Topic> {
    @Override
    public Topic from(TopicEntity topicEntity) {
        List<Resource> resources = new ArrayList<>();
        // A null resource list from the entity becomes an empty list, so Topic never receives null
        // resources from this mapper.
        if (topicEntity.getResources() != null) {
            for (ResourceEntity resource : topicEntity.getResources()) {
                // A fresh ResourceMapper is created for each resource. Resources keep their entity
                // order, and a null element would throw when its type is read.
                resources.add(new ResourceMapper().from(resource));
            }
        }
        return new Topic(topicEntity.getTopicId(), topicEntity.getCalendarId(), topicEntity.getTopic(),
                topicEntity.getState(), topicEntity.getTitle(), topicEntity.getContentText(), resources);
    }
}
