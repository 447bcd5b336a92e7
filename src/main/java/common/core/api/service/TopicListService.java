package common.core.api.service;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Topic lists; each answer's feed[].data is a topic (InfoFlowTopicEntity).
 */
public interface TopicListService {

    /** A page of the signed-in user's followed topics. */
    @GET("topic/my-topics")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getMyTopics(@Query("page") int page);

    /** A page of the recommended topics. */
    @GET("topic/list")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getTopicList(@Query("page") int page);
}
