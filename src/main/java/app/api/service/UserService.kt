/*
 * Declares the user-side HTTP endpoints of the app as one Retrofit interface, covering tokens,
 * profiles, follows, gifts, red envelopes, privacy, alerts and the blacklist. Retrofit builds the
 * implementation at runtime from the annotations, so no method has a body and no state is kept
 * between calls. Each method only describes one request. The caller gets back a Call (or an
 * Observable for the token) and decides when and on which thread to run it. Each response body is
 * parsed into a BaseEntity wrapper around the named data type.
 */
package app.api.service

import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.CheckChatPrivacyEntity
import com.qianfanyun.base.entity.ForbidEntity
import com.qianfanyun.base.entity.MyFriendsEntity
import com.qianfanyun.base.entity.SettingPrivacyEntity
import com.qianfanyun.base.entity.chat.ContactsDetailEntity
import com.qianfanyun.base.entity.chat.service.ServiceNoticeStatusEntity
import com.qianfanyun.base.entity.gift.GiftCashDetailEntity
import com.qianfanyun.base.entity.gift.GiftCashEntity
import com.qianfanyun.base.entity.gift.GiftIncomeEntity
import com.qianfanyun.base.entity.gift.GiftListEntity
import com.qianfanyun.base.entity.gift.GiftReceiveEntity
import com.qianfanyun.base.entity.gift.GiftSendEntity
import com.qianfanyun.base.entity.gift.HotListEntity
import com.qianfanyun.base.entity.gold.ResultGoldLevelEntity
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity
import com.qianfanyun.base.entity.login.UserDefaultAvatarEntity
import com.qianfanyun.base.entity.my.AuthInfoEntity
import com.qianfanyun.base.entity.my.BlackListEntity
import com.qianfanyun.base.entity.my.CompanyActivityEntity
import com.qianfanyun.base.entity.my.EnvelopeDetail
import com.qianfanyun.base.entity.my.FaceAuthResultEntity
import com.qianfanyun.base.entity.my.LinkedPhoneEntity
import com.qianfanyun.base.entity.my.MakeFriendsData
import com.qianfanyun.base.entity.my.NewMyPublishOrReplyEntity
import com.qianfanyun.base.entity.my.PhotoBackEntity
import com.qianfanyun.base.entity.my.PrivateStatusEntity
import com.qianfanyun.base.entity.my.ProfileEntity
import com.qianfanyun.base.entity.my.RedPacketListEntity
import com.qianfanyun.base.entity.my.ResultUploadAvatarEntity
import com.qianfanyun.base.entity.my.ResultUserDynamicEntity
import com.qianfanyun.base.entity.my.SelectContactsEntity
import com.qianfanyun.base.entity.my.SettingEMChatEntity
import com.qianfanyun.base.entity.my.TagsData
import com.qianfanyun.base.entity.pai.UserAlbumEntity
import com.qianfanyun.base.entity.user.UserInfoEntity
import com.qianfanyun.base.entity.wallet.PrivilegesPayPriceEntity
import com.qianfanyun.base.retrofit.BaseListEntity
import com.wangjing.dbhelper.model.UserDataEntity
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

@JvmSuppressWildcards // Retrofit refuses the Map<String, ?> that @Body Map<String, Any> would become
interface UserService {

    /**
     * This returns an Rx Observable rather than retrofit2.Call, so the Retrofit instance must have a call
     * adapter registered for that type, or creating the service method throws. The new-device
     * header is dropped when null.
     */
    @GET("user/get-token")
    fun getToken(@Header("new-device") new_device: String?): Observable<BaseEntity<UserInfoEntity>>?

    @POST("message/chat-privacy-check")
    @FormUrlEncoded
    fun checkChatPrivacy(@Field("user_ids") contacts: List<String>?, @Field("is_radio") is_radio: Int?): Call<BaseEntity<CheckChatPrivacyEntity.DataBean>>?

    /**
     * 获取默认头像接口
     */
    @GET("init/avatar")
    fun getDefaultAvatar(@Query("gender") gender: Int?): Call<BaseEntity<UserDefaultAvatarEntity.Data>>?

    @POST("meet/edit")
    fun editMeet(@Body map: Map<String, Any>?): Call<BaseEntity<PhotoBackEntity.DataEntity>>? // 编辑脱单信息

    @FormUrlEncoded
    @POST("user/profile-judge")
    fun judgeProfile(@Field("uid") uId: Int?): Call<BaseEntity<ProfileEntity.DataEntity>>?

    /*
    * 帖子图片管理-设置封面
    * */
    @FormUrlEncoded
    @POST("user/select-cover")
    fun selectCover(@Field("id") albumId: String?): Call<BaseEntity<String>>?

    // 获取用户相册
    @GET("user/gallery")
    fun getGallery(@Query("uid") uId: Int?, @Query("last_id") lastId: Int?): Call<BaseEntity<List<UserAlbumEntity.DataEntity>>>?

    @FormUrlEncoded
    @POST("user/face-auth-phone")
    fun submitFaceAuthPhone(@Field("name") name: String?, @Field("number") number: String?): Call<BaseEntity<LinkedPhoneEntity>>?

    @FormUrlEncoded
    @POST("user/face-auth")
    fun faceAuth(@Field("name") name: String?, @Field("number") number: String?, @Field("action") action: Int, @Field("video") video: String?):
            Call<BaseEntity<LinkedPhoneEntity>>?

    @GET("gift/convert-index")
    fun getGiftConvertIndex(): Call<BaseEntity<GiftIncomeEntity.DataEntity>>?

    @FormUrlEncoded
    @POST("gift/convert")
    fun convertGift(@Field("type") type: Int?): Call<BaseEntity<GiftCashEntity.DataEntity>>?

    @GET("gift/convert-list")
    fun getConvertList(@Query("type") type: Int?, @Query("page") page: Int?): Call<BaseEntity<GiftCashDetailEntity.DataEntity>>?

    @POST("user/update")
    fun updateUser(@Body map: Map<String, Any>?): Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>?

    @POST("user/gold-level")
    fun getGoldLevel(@Body map: Map<String, Any>?): Call<BaseEntity<ResultGoldLevelEntity.GoldLevelEntity>>?

    @GET("user/view")
    fun getUserView(@Query("id") id: Int): Call<BaseEntity<UserDataEntity>>?

    @FormUrlEncoded
    @POST("user/follow")
    fun followUser(@Field("follower_id") targetId: String?, @Field("follow") flag: Int): Call<BaseEntity<String>>?

    @FormUrlEncoded
    @POST("user/follow")
    fun followUserBatch(@Field("follower_id") comFrom: String?, @Field("follower_ids") targetIds: String?, @Field("follow") flag: Int?): Call<BaseEntity<String>>?

    @GET("user/hot-list")
    fun getHotList(@Query("type") type: Int?, @Query("uid") uid: Int?, @Query("page") page: Int?): Call<BaseEntity<HotListEntity.DataEntity>>?

    @GET("auth/list")
    fun getAuthList(@Query("type") type: Int?, @Query("permission") permission: String?): Call<BaseEntity<AuthInfoEntity>>?

    @GET("auth/list")
    fun getAuthListByType(@Query("type") type: Int?): Call<BaseEntity<AuthInfoEntity>>?

    @FormUrlEncoded
    @POST("auth/tag-switch")
    fun switchTag(@Field("group_id") type: Int?): Call<BaseEntity<Int>>?

    @GET("user/jiaoyou-info")
    fun getMakeFriendsInfo(@Query("user_id") userId: Int?): Call<BaseEntity<MakeFriendsData>>?

    @FormUrlEncoded
    @POST("user/set-reward-text")
    fun setRewardText(@Field("text") description: String?): Call<BaseEntity<String>>?

    // 我的脱单标签
    @GET("meet/tag-list")
    fun getTagList(): Call<BaseEntity<List<TagsData>?>>?

    @FormUrlEncoded
    @POST("meet/set-tag")
    fun setTag(@Field("tags_id") tagsId: String?): Call<BaseEntity<String>>?

    @GET("meet/vip-shop-view")
    fun getVipShopView(): Call<BaseEntity<PrivilegesPayPriceEntity.PriceData>>?

    //通讯录
    @GET("user/contacts")
    fun getContacts(): Call<BaseEntity<List<SelectContactsEntity.ContactsEntity>>>?

    //获取红包皮肤
    @GET("evnelope/skin")
    fun getEnvelopeSkin(@Query("envelope_id") envelopeId: Int?, @Query("user_envelope_id") userEnvelopeId: Int?): Call<BaseEntity<EnvelopeDetail>>?

    //领取红包
    @POST("evnelope/consume-v2")
    fun consumeEnvelope(@Body map: Map<String, Any>?): Call<BaseEntity<EnvelopeDetail>>?

    //用户红包列表
    @FormUrlEncoded
    @POST("evnelope/user-evnelope")
    fun getUserEnvelopes(@Field("page") page: Int?): Call<BaseEntity<MutableList<RedPacketListEntity.RedPacketEntity?>>>?

    //确认领取红包
    @FormUrlEncoded
    @POST("evnelope/confirm-receive")
    fun confirmEnvelopeReceive(
        @Field("user_envelope_id") userEnvelopeId: Int?,
        @Field("code") code: String?
    ): Call<BaseEntity<String>>?

    //获取我的空间的帖子

    @GET("user/list")
    fun getUserDynamics(
        @Query("page") page: String?,
        @Query("uid") uid: String?,
        @Query("last_side_id") lastSideId: Long?,
        @Query("last_post_id") lastPostId: Long?, @Query("last_year") lastYear: String?
    ): Call<BaseEntity<ResultUserDynamicEntity>>?


    @GET("user/my-threads")
    fun getMyThreads(
        @Query("tabid") tabId: Int?,
        @Query("page") page: Int?
    ): Call<BaseEntity<ModuleDataEntity.DataEntity>>?

    @GET("user/mygift-receive")
    fun getReceivedGifts(
        @Query("page") page: Int?
    ): Call<BaseEntity<GiftReceiveEntity.DataEntity>>?

    @GET("user/mygift-send")
    fun getSentGifts(
        @Query("page") page: Int?
    ): Call<BaseEntity<GiftSendEntity.DataEntity>>?

    @POST("user/logoff")
    fun logout(): Call<BaseEntity<BaseEntity<Void>>>?

    /*
    * 检查用户是否受限
    * */
    @POST("user/is-forbid")
    fun checkForbid(@Query("type") type: String?): Call<BaseEntity<ForbidEntity>>?

    // 身份认证
    @GET("user/face-auth-status")
    fun getFaceAuthStatus(@Query("need_phone") needPhone: Int): Call<BaseEntity<FaceAuthResultEntity>>

    /**
     * Reads a profile by uid sent as a string query parameter, unlike judgeProfile, which posts
     * uid as an integer form field. A null uid sends the request with no uid at all. The body is
     * parsed as CompanyActivityEntity.DataEntity.
     */
    @GET("user/profile")
    fun getProfile(@Query("uid") uid: String?): Call<BaseEntity<CompanyActivityEntity.DataEntity>>?

    @GET("user/toggle-attaches")
    fun toggleAttaches(@Query("sort") sort: String?, @Query("attaches") attaches: String?): Call<BaseEntity<Void>>?


    /**
     * 获取消息提醒列表
     */
    @GET("message/alert-list")
    fun getAlertList(): Call<BaseEntity<MutableList<SettingEMChatEntity.SettingEMChatData>?>>?

    /**
     * 消息提醒修改
     */
    @FormUrlEncoded
    @POST("message/alert-change")
    fun changeAlertSetting(@Field("item") item: Int?, @Field("is_ignore") is_ignore: Int?): Call<BaseEntity<SettingEMChatEntity>>?


    /**
     * 获取更改服务号状态
     */
    @FormUrlEncoded
    @POST("user/change-service-notice-status")
    fun changeServiceNoticeStatus(@Field("serviceId") serviceId: Int?): Call<BaseEntity<ServiceNoticeStatusEntity.DataEntity>>?


    // 修改显示名称
    @FormUrlEncoded
    @POST("user/change-show-name")
    fun setShowName(@Field("u_id") uid: Int?, @Field("show_name") showName: String?): Call<BaseEntity<String>>?

    //注册环信账号
    @POST("user/register-easemob")
    fun registerEasemob(): Call<BaseEntity<String>>?

    // 获取我的发布或回复
    @GET("user/my-sides")
    fun getMySides(@Query("tab_id") tabId: Int?, @Query("page") page: Int?): Call<BaseEntity<NewMyPublishOrReplyEntity>>?

    // 搜索消息联系人
    @GET("user/search-list")
    fun searchContacts(@Query("keyword") keyword: String?, @Query("page") page: Int?): Call<BaseEntity<BaseListEntity<ContactsDetailEntity>>>?

    @FormUrlEncoded
    @POST("user/privacy-set")
    fun setPrivacy(@Field("type") type: Int?, @Field("val") val_: Int?): Call<BaseEntity<SettingPrivacyEntity.Data>>?

    @FormUrlEncoded
    @POST("message/chat-permissions-set")//单聊权限设置
    fun setChatPermissions(@Field("val") val_: Int?): Call<BaseEntity<SettingPrivacyEntity.Data>>?

    @FormUrlEncoded
    @POST("user/meet-privacy-set")//交友隐私设置
    fun setMeetPrivacy(@Field("val") val_: Int?): Call<BaseEntity<SettingPrivacyEntity.Data>>?

    @GET("user/privacy-list")
    fun getPrivacyList(): Call<BaseEntity<PrivateStatusEntity.Data>>?

    @GET("user/my-friends")
    fun getMyFriends(@Query("tab_id") tabId: Int?, @Query("page") page: Int?): Call<BaseEntity<MyFriendsEntity>>?

    @POST("user/black-add")
    @FormUrlEncoded
    fun addBlack(@Field("badman_id") badmanId: String?): Call<BaseEntity<Void>>?

    @POST("user/black-remove")
    @FormUrlEncoded
    fun removeBlack(@Field("badman_id") badmanId: String?): Call<BaseEntity<Void>>?

    @GET("user/black-list")
    fun getBlackList(@Query("page") page: Int?): Call<BaseEntity<MutableList<BlackListEntity.BadMan>>>?

    @GET("side/gift-list")
    fun getSideGiftList(@Query("type") type: Int?, @Query("target_id") sideId: Int?, @Query("page") page: Int?): Call<BaseEntity<GiftListEntity.DataEntity>>?

}
