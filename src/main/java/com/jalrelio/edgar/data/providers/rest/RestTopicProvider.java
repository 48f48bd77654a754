/*
 * Fetches a single topic by id from the server, through the Retrofit interface that RestProvider
 * builds lazily. Gson maps the response body directly onto a TopicEntity.
 */
package com.jalrelio.edgar.data.providers.rest;

import com.jalrelio.edgar.data.entities.TopicEntity;
import com.jalrelio.edgar.data.providers.TopicProvider;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public class RestTopicProvider extends RestProvider<RestTopicProvider.TopicApi>
        implements TopicProvider {

    @Override
    public Observable<TopicEntity> getTopic(String topicId){
        return getProvider().getTopic(topicId);
    }

    @Override
    public Observable<TopicEntity> saveTopic(TopicEntity topicEntity){
        return null;
    }

    @Override
    protected Class<TopicApi> getApiClass() {
        return TopicApi.class;
    }

    interface TopicApi{
        /**
         * The id fills {topic}, and the trailing slash stays part of the request path.
         */
        @GET("/api/topic/{topic}/")
        Observable<TopicEntity> getTopic(@Path("topic") String topicId);

    }
}
