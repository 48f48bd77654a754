/*
 * Turns domain topics into TopicViewModels, converting each topic's resources one by one through
 * ResourceViewModelMapper.
 */
package com.jalrelio.edgar.presentation.model.mappers;

import com.jalrelio.edgar.domain.model.Resource;
import com.jalrelio.edgar.domain.model.Topic;
import com.jalrelio.edgar.platform.utils.Mapper;
import com.jalrelio.edgar.presentation.model.ResourceViewModel;
import com.jalrelio.edgar.presentation.model.TopicViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TopicViewModelMapper implements Mapper<Topic, TopicViewModel> {

    public TopicViewModelMapper() {
        /* NOOP */
    }

    @Override
    public TopicViewModel from(Topic topic) {
        // A topic with a null resource list gets an empty list instead, so the view model never
        // holds null here.
        List<ResourceViewModel> resources = new ArrayList<>();
        if (topic.getResources() != null) {
            for (Resource resource : topic.getResources()) {
                // Resource kinds and options are translated by ResourceViewModelMapper, which
                // falls back to TEXT and NORMAL.
                resources.add(new ResourceViewModelMapper().from(resource));
            }
        }
        // Null strings become "" inside TopicViewModel's constructor. Unlike the single-string
        // constructor, this keeps any slashes in the topic string.
        return new TopicViewModel(topic.getTopic(), topic.getTopicId(), topic.getTitle(), topic.getContentText(), resources);
    }

    @Override
    public List<TopicViewModel> from(Collection<Topic> topics) {
        List<TopicViewModel> topicViewModels = new ArrayList<>();
        for (Topic topic : topics) {
            topicViewModels.add(from(topic));
        }
        return topicViewModels;
    }
}
