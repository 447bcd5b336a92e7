/*
 * Declares three Retrofit calls against the app's base URL, each taking a type value, for which
 * Constants.TYPE holds the forum app's kind. A form POST requests a uuid with user and device
 * fields, a form POST reports an ad click, and a GET fetches ad content for a placement.
 */
package app.platform.base.api;

import com.qianfanyun.base.entity.renvovex.AdContentEntity;
import com.qianfanyun.base.entity.renvovex.RenvoVexBaseEntity;
import com.qianfanyun.base.entity.renvovex.RenvoVexUuidEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The ad API, reached through the app's base URL.
 */
public interface RenvoVexApi {

    /**
     * The token goes as a form field here, besides the header HttpManager adds to every request.
     * The user fields have the types UserManager's getters return.
     */
    @FormUrlEncoded
    @POST("renvovex/uuid")
    Call<RenvoVexBaseEntity<RenvoVexUuidEntity>> requestUuid(@Field("type") int type, @Field("user_id") int userId,
            @Field("gender") int gender, @Field("phone") String phone, @Field("birthday") String birthday,
            @Field("os") int os, @Field("token") String token, @Field("phone_type") String phoneType,
            @Field("channel_id") String channelId, @Field("placement_id") String placementId,
            @Field("slot_id") String slotId, @Field("extra_id") String extraId, @Field("extra_code") String extraCode);

    /**
     * The answer carries no data, only the RenvoVexBaseEntity wrapper.
     */
    @FormUrlEncoded
    @POST("renvovex/click")
    Call<RenvoVexBaseEntity<Void>> reportClick(@Field("type") int type, @Field("ad_id") int adId,
            @Field("ad_type") int adType, @Field("ad_from") int adFrom, @Field("uuid") String uuid);

    /**
     * A GET, so these values travel as query parameters rather than form fields.
     */
    @GET("renvovex/content")
    Call<RenvoVexBaseEntity<AdContentEntity>> getAdContent(@Query("type") int type, @Query("ad_type") int adType,
            @Query("placement") int placement, @Query("uuid") String uuid);
}
