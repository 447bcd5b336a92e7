package lib.core.base.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * page and cursor are sent together. extra adds query parameters, and a null selectName is left
 * out of the request.
 */
public interface HomeService {

    /**
     * 首页信息流: a page of the home column tabId; cursor "0" asks for the first page, later pages
     * send the cursors of the page before.
     */
    @GET("home/info-flow")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getHomeData(@Query("type") int type, @Query("tab_id") int tabId,
                                                              @Query("page") int page, @Query("cursor") String cursor,
                                                              @Query("select_name") String selectName,
                                                              @QueryMap Map<String, String> extra);
}
