/*
 * Retrofit declaration of the single module/data GET call. Retrofit builds the implementation, and
 * each parameter becomes a query parameter of the request.
 */
package common.base.lib.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * value adds any extra query parameters beside the named ones. Retrofit omits a named query whose
 * value is null, so cursor or select_name may be null.
 */
public interface ModuleApi {

    /** A column's module data (a web column: its link, float button and share data in ext). */
    @GET("module/data")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getModuleData(@Query("tab_id") int tabId, @Query("channel_id") int channelId,
                                                                @Query("page") int page, @Query("cursor") String cursor,
                                                                @Query("select_name") String selectName,
                                                                @QueryMap Map<String, String> value);
}
