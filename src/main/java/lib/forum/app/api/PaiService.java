/*
 * Retrofit declarations for greetings: sendPaiHi posts the target uid and the chosen greeting's
 * text_id, and getPaiHiList fetches the greeting list for uid.
 */
package lib.forum.app.api;

import com.drarinix.forum.entity.pai.PaiHiEntity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.pai.PaiChatEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Greetings ("打招呼") between users.
 */
public interface PaiService {

    @FormUrlEncoded
    @POST("pai/send-hi")
    Call<BaseEntity<PaiChatEntity.PaiChatData>> sendPaiHi(@Field("uid") int uid, @Field("text_id") int textId);

    @GET("pai/hi-list")
    Call<BaseEntity<List<PaiHiEntity.PaiHiData>>> getPaiHiList(@Query("uid") int uid);
}
