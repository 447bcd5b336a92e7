/*
 * Declares, for Retrofit, a single GET request for one page of the activity list; the returned
 * Call sends nothing until it is executed or enqueued.
 */
package lib.base.net.service;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Each entry of value is sent as one more query parameter beside the named ones.
 */
public interface HomeActivityService {

    /** 活动列表: a page of column tabId after lastTime, the cursor of the page before ("0": the first). */
    @GET("activity/list")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getActivityList(@Query("tab_id") int tabId, @Query("channel_id") int channelId,
                                                                  @Query("page") int page, @Query("last_time") String lastTime,
                                                                  @Query("city") String city,
                                                                  @QueryMap Map<String, String> value);
}
