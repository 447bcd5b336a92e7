/*
 * Retrofit declaration of the home info-feed request; the returned Call sends nothing until it is
 * executed or enqueued.
 */
package modules.base.net.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Each entry of value becomes one more query parameter beside tab_id, channel_id, page, cursor and
 * select_name.
 */
public interface HomeApi {

    /** 资讯信息流: a page of column tabId (of channel channelId) after cursor ("0": the first). */
    @GET("home/info")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getHomeInfo(@Query("tab_id") int tabId, @Query("channel_id") int channelId,
                                                              @Query("page") int page, @Query("cursor") String cursor,
                                                              @Query("select_name") String selectName,
                                                              @QueryMap Map<String, String> value);
}
