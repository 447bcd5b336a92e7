package app.api.service;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Uploads the timed page views; data is a JSON array of PreviewEntity.
 */
public interface PreviewUploadApi {

    /**
     * The whole batch goes in one form field, serialised by the caller beforehand.
     */
    @FormUrlEncoded
    @POST("preview/upload")
    Call<BaseEntity<String>> postBody(@Field("data") String json);
}
