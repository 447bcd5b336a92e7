package app.api.service;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.chat.ChatInitEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Chat set-up: chat/init opens a one-to-one chat with uid and answers the peer's IM account.
 */
public interface ChatService {

    /**
     * A null argument leaves that field out of the form rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("chat/init")
    Call<BaseEntity<ChatInitEntity.DataEntity>> chatInit(@Field("uid") String uid, @Field("group_id") String groupId,
            @Field("service_id") String serviceId, @Field("from_name") String fromName, @Field("from_avatar") String fromAvatar,
            @Field("to_name") String toName, @Field("to_avatar") String toAvatar);
}
