package lib.core.base.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * There is no page parameter: the cursor alone picks the page, so the caller must carry forward
 * the cursor of the page before.
 */
public interface SpecialTopicService {

    /**
     * 专题: a page of topic sid's feed; cursor "0" asks for the first page, later pages send the
     * cursors of the page before. ext carries the topic's info and share data.
     */
    @GET("home/special-topic")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getSpecialTopic(@Query("sid") int sid,
                                                                  @Query("cursor") String cursor);
}
