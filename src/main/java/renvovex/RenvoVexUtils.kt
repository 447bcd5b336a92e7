/*
 * Keeps a process-wide ad uuid and the report parameters sent when that uuid is requested, and
 * wraps the ad server calls for the uuid, click reports, ad content and reward videos. initHandler
 * must run first: it creates the Handler and arms a one-minute timeout that triggers
 * requestAdInit. requestAdInit either schedules token retries or requests the uuid, and
 * UuidCallback stores the result in memory and in preferences for getAdUuid. Reward-video outcomes
 * reach listeners as posted events, and ad content reaches callers through AdLoadListener. The to*
 * and parse functions convert server entities into the ad and list entities used elsewhere.
 */
package renvovex

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import app.common.account.user.UserManager
import app.common.http.HttpManager
import lib.common.util.LogUtil
import app.common.utils.encrypt.EncryptUtil
import lib.common.util.prefs.PrefsHelper
import common.core.web.IWebView
import app.platform.base.Constants
import app.platform.base.api.RenvoVexApi
import app.platform.base.api.RewardVideoApi
import app.api.callback.ApiCallback
import app.platform.base.renvovex.json.JsonUtil
import common.base.lib.js.JsCallbackUtil
import app.platform.base.video.AdVideoManager
import app.video.callback.VideoEventListener
import com.alibaba.fastjson.JSONObject
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.QfAdEntity
import com.qianfanyun.base.entity.renvovex.AdContentEntity
import com.qianfanyun.base.entity.renvovex.RenvoVexBaseEntity
import com.qianfanyun.base.entity.renvovex.RenvoVexUuidEntity
import com.qianfanyun.base.entity.renvovex.SmartRenvoVexEntity
import com.qianfanyun.base.entity.event.reward.InspireVideoStateEvent
import com.qianfanyun.base.entity.event.reward.PreloadSuccessEvent
import com.qianfanyun.base.entity.gdt.GdtAdEntity
import com.qianfanyun.base.entity.gdt.RewardVideoEntity
import com.qianfanyun.base.entity.home.InfoFlowEntity
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowListEntity
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object RenvoVexUtils {
    const val BASE_URL = "https://ad.adserver.example/v1_0/"

    @SuppressLint("StaticFieldLeak")
    private var handler: Handler? = null

    const val REQUEST_FAIL_TEXT = "接口请求失败"

    const val NO_VIDEO_TEXT = "暂无合适的视频资源,请稍后再试"
    /**
     * In-memory copy of the uuid, filled lazily from preferences by getAdUuid and overwritten by
     * setAdUuid.
     */
    private var adUuid = ""
    /**
     * Counts retry messages that have fired. Nothing in this object resets it, so once it reaches
     * 10, requestAdInit stops scheduling retries for the rest of the process.
     */
    private var retryCount = 0
    private const val MSG_RETRY = 1001
    private const val MSG_TIMEOUT = 1002

    // 请求uuid时一并上报的参数
    private var channelId: String? = ""

    private var placementId: String? = ""

    private var slotId: String? = ""

    private var extraId: String? = ""

    private var extraCode: String? = ""

    const val TAG = "RenvoVexUtils"

    /**
     * Wraps the arguments in an InspireVideoStateEvent and posts it through EventBusUtil. In this
     * file, state 2 is used for every failure and state 1 when the video is closed. detail carries
     * the error text or code.
     */
    private fun sendVideoState(
        eventKey: String?,
        state: Int,
        nonce: String?,
        msg: String?,
        detail: String?
    ) {
        EventBusUtil.post(InspireVideoStateEvent(eventKey, state, nonce, msg, detail))
    }

    fun setChannelId(channelId: String?) {
        RenvoVexUtils.channelId = channelId
    }

    @JvmStatic
    fun getAdUuid(): String {
        // Preferences are read only while the cached value is empty, with "0" as the default when
        // nothing is stored; later calls return the cached field.
        if (TextUtils.isEmpty(adUuid)) {
            adUuid = PrefsHelper.getInstance().getString(
                "ad_uuid",
                "0"
            )
            LogUtil.d("lsls", "初始化时获取uuid-->$adUuid")
        }
        LogUtil.d("lsls", "获取uuid-->$adUuid")
        return adUuid
    }

    /**
     * A null uuid leaves the in-memory value unchanged, but the preference write happens either
     * way.
     */
    fun setAdUuid(uuid: String?) {
        if (uuid != null) {
            adUuid = uuid
        }
        PrefsHelper.getInstance().putString("ad_uuid", uuid)
    }

    fun setPlacementId(placementId: String?) {
        RenvoVexUtils.placementId = placementId
    }

    fun setSlotId(slotId: String?) {
        RenvoVexUtils.slotId = slotId
    }

    fun setExtraId(extraId: String?) {
        RenvoVexUtils.extraId = extraId
    }

    fun setExtraCode(extraCode: String?) {
        RenvoVexUtils.extraCode = extraCode
    }

    fun getExtraCode(): String? {
        return extraCode
    }

    fun getChannelId(): String? {
        return channelId
    }

    fun getPlacementId(): String? {
        return placementId
    }

    fun getSlotId(): String? {
        return slotId
    }

    fun getExtraId(): String? {
        return extraId
    }

    /**
     * The signature is built by passing the configured salt plus a fixed suffix through
     * EncryptUtil, appending that result to the nonce, and encrypting the whole string again.
     * callJs sends it to the page alongside the nonce.
     */
    private fun signNonce(nonce: String?): String {
        return EncryptUtil.encrypt(nonce + EncryptUtil.encrypt(SignConfig.getSalt() + "reward_salt"))
    }

    /**
     * A retry message counts toward the limit before calling requestAdInit; the timeout message
     * calls it without counting. Returning false lets the Handler's own handleMessage run as well.
     */
    private fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_RETRY -> {
                retryCount++
                requestAdInit()
            }
            MSG_TIMEOUT -> requestAdInit()
        }
        return false
    }

    fun initHandler() {
        if (handler == null) {
            // Handler built without a Looper argument binds to the calling thread's Looper, so
            // this must run on a thread that has one.
            handler = Handler(Handler.Callback { msg: Message -> handleMessage(msg) })
        }
        if (handler != null) {
            // The first uuid request happens 60 * 1000 ms = 60 s after this call, through
            // MSG_TIMEOUT. Each further call to initHandler queues another such message.
            handler!!.sendEmptyMessageDelayed(MSG_TIMEOUT, (60 * 1000).toLong())
        }
    }

    /**
     * token为空时延迟重试，否则请求并保存广告uuid
     */
    fun requestAdInit() {
        // Without a token, a retry is scheduled 10 s later, but only while retryCount is below 10.
        // For example, if no token ever arrives, retries fire at about 70 s, 80 s and so on up to
        // 160 s after initHandler; the tenth retry raises retryCount to 10 and scheduling stops.
        if (TextUtils.isEmpty(ApiConfig.getToken())) {
            if (retryCount < 10) {
                if (handler != null) {
                    handler!!.sendEmptyMessageDelayed(MSG_RETRY, 10 * 1000.toLong())
                }
            }
        } else {
            // The request carries profile fields from UserManager, the token, the phone type and
            // the five stored report parameters. UuidCallback handles the result asynchronously.
            val call = HttpManager.getInstance().create(RenvoVexApi::class.java).requestUuid(
                Constants.TYPE,
                UserManager.getInstance().uid,
                UserManager.getInstance().gender,
                UserManager.getInstance().phone,
                UserManager.getInstance().birthday,
                2,
                ApiConfig.getToken()!!,
                DeviceUtil.getPhoneType(),
                channelId, placementId,
                slotId, extraId,
                extraCode
            )
            call.enqueue(UuidCallback())
        }
    }

    @Synchronized
    fun callJs(iWebView: IWebView, type: Int, nonce: String?, jsCallBackName: String) {
        val jsonObject = JSONObject()
        // Only type 1 sends a real nonce and its signature; every other type sends both fields as
        // empty strings. Like the other synchronized functions here, it locks on the object, so
        // concurrent callers run one at a time.
        if (type == 1) {
            jsonObject["nonce"] = nonce
            jsonObject["sign"] = signNonce(nonce)
        } else {
            jsonObject["nonce"] = ""
            jsonObject["sign"] = ""
        }
        JsCallbackUtil.callback(iWebView, type, jsonObject.toString(), jsCallBackName)
    }

    @Synchronized
    fun reportClick(adId: Int, adType: Int, adFrom: Int) {
        val type = Constants.TYPE
        val uuid = getAdUuid()
        // No click is reported while the uuid is empty. When preferences hold nothing, getAdUuid
        // yields the "0" default, which passes this check.
        if (TextUtils.isEmpty(uuid)) return
        val call =
            HttpManager.getInstance().create(RenvoVexApi::class.java).reportClick(type, adId, adType, adFrom, getAdUuid())
        call.enqueue(ClickReportCallback())
    }

    fun loadRewardVideo(context: Context, type: Int, eventKey: String?) {
        // Starts the reward-video chain. RewardVideoCallback handles the server response and loads
        // the video, and progress and outcome are reported later as events keyed by eventKey
        // rather than returned.
        val call = HttpManager.getInstance().create(RewardVideoApi::class.java).getRewardVideo(type)
        call.enqueue(RewardVideoCallback(eventKey, context))
    }

    /**
     * 加载广告数据
     */
    @Synchronized
    fun loadAd(type: Int, placement: Int, loadListener: AdLoadListener?) {
        // AdContentCallback delivers the response to loadListener. With a null listener the
        // request still runs, but no caller is told the outcome.
        val call =
            HttpManager.getInstance().create(RenvoVexApi::class.java).getAdContent(Constants.TYPE, type, placement, getAdUuid())
        call.enqueue(AdContentCallback(loadListener))
    }

    /**
     * 根据接口数据，转换为信息流实体
     */
    @Synchronized
    fun toInfoFlowEntity(
        infoFlowEntity: SmartRenvoVexEntity?,
        renvoVexEntity: AdContentEntity?
    ): InfoFlowListEntity? {
        // Both inputs are required; if either is null the result is null. time comes from the
        // placement entity, and every other field comes from the ad content.
        if (infoFlowEntity == null || renvoVexEntity == null) {
            return null
        }
        val entity = InfoFlowListEntity()
        entity.advert_id = renvoVexEntity.ad_id
        entity.ad_type = renvoVexEntity.ad_type
        entity.title = renvoVexEntity.title
        entity.desc = renvoVexEntity.desc
        entity.direct = renvoVexEntity.link_url
        entity.time = infoFlowEntity.time
        // attach_num is the attachment count, e.g. three attachments give 3. Each attachment is
        // copied into a new AttacheEntity that keeps only url, height and width.
        entity.attach_num = renvoVexEntity.attach.size
        val list = ArrayList<InfoFlowEntity.AttacheEntity>()
        for (i in renvoVexEntity.attach.indices) {
            val data = renvoVexEntity.attach[i]
            val attacheEntity = InfoFlowEntity.AttacheEntity()
            attacheEntity.url = data.url
            attacheEntity.height = data.height
            attacheEntity.width = data.width
            list.add(attacheEntity)
        }
        entity.attaches = list
        return entity
    }

    /**
     * 根据接口数据，转换为QfAdEntity
     */
    @Synchronized
    fun toQfAd(
        infoFlowEntity: SmartRenvoVexEntity?,
        renvoVexEntity: AdContentEntity?
    ): QfAdEntity? {
        // Same null rule as toInfoFlowEntity. title maps to name, show_tag to show_ad and
        // publisher_avatar to source_icon. start_at, expire_at, full_screen and time come from the
        // placement entity.
        if (infoFlowEntity == null || renvoVexEntity == null) {
            return null
        }
        val entity = QfAdEntity()
        entity.ad_id = renvoVexEntity.ad_id
        entity.ad_type = renvoVexEntity.ad_type
        entity.attach = renvoVexEntity.attach
        entity.desc = renvoVexEntity.desc
        entity.direct = renvoVexEntity.link_url
        entity.expire_at = infoFlowEntity.expire_at
        entity.start_at = infoFlowEntity.start_at
        entity.full_screen = infoFlowEntity.full_screen
        entity.name = renvoVexEntity.title
        entity.tag_text = renvoVexEntity.tag_text
        entity.show_ad = renvoVexEntity.show_tag
        entity.source_icon = renvoVexEntity.publisher_avatar
        entity.time = infoFlowEntity.time
        return entity
    }

    /**
     * 根据接口数据，转换为GdtAdEntity
     */
    @Synchronized
    fun toGdtAd(
        infoFlowEntity: SmartRenvoVexEntity?,
        renvoVexEntity: AdContentEntity?
    ): GdtAdEntity? {
        // Only full_screen and timeout are carried over from the placement entity. The ad content
        // is checked for null, but none of its fields are read.
        if (infoFlowEntity == null || renvoVexEntity == null) {
            return null
        }
        val gdtAdEntity = GdtAdEntity()
        gdtAdEntity.full_screen = infoFlowEntity.full_screen
        gdtAdEntity.timeout = infoFlowEntity.timeout
        return gdtAdEntity
    }

    /**
     * 对广告类型进行分发
     */
    @Synchronized
    fun parseAdEntity(smartEntity: SmartRenvoVexEntity?): Any? {
        if (smartEntity == null) {
            return null
        }
        // The placement's retry JSON is parsed as a ModuleItemEntity, and its type decides how
        // data is parsed: 500 yields a QfAdEntity and 501 a GdtAdEntity. Any other type, or a null
        // parse result, yields null.
        val entity = JsonUtil.getInfoFlowEntity(
            smartEntity.retry,
            ModuleItemEntity::class.java
        ) ?: return null
        when (entity.type) {
            500 -> return JsonUtil.getInfoFlowEntity(
                entity.data,
                QfAdEntity::class.java
            )
            501 -> return JsonUtil.getInfoFlowEntity(
                entity.data,
                GdtAdEntity::class.java
            )
        }
        return null
    }

    /**
     * A body with a missing or empty uuid stores "0", and so does any network failure, so later
     * getAdUuid calls see a non-empty value. A null body, as Retrofit gives for an HTTP error
     * status, stores nothing.
     */
    private class UuidCallback : Callback<RenvoVexBaseEntity<RenvoVexUuidEntity>> {
        override fun onResponse(
            call: Call<RenvoVexBaseEntity<RenvoVexUuidEntity>>,
            response: Response<RenvoVexBaseEntity<RenvoVexUuidEntity>>
        ) {
            val uuidEntityRenvoVexBaseEntity = response.body()
            if (uuidEntityRenvoVexBaseEntity != null) {
                val entity = uuidEntityRenvoVexBaseEntity.data
                if (entity != null && entity.uuid.isNotEmpty()) {
                    setAdUuid(entity.uuid)
                } else {
                    setAdUuid("0")
                }
            }
        }

        override fun onFailure(call: Call<RenvoVexBaseEntity<RenvoVexUuidEntity>>, t: Throwable) {
            setAdUuid("0")
        }
    }

    /**
     * Only logs the outcome; nothing is retried or passed back to the caller.
     */
    private class ClickReportCallback : Callback<RenvoVexBaseEntity<Void>> {
        override fun onResponse(
            call: Call<RenvoVexBaseEntity<Void>>,
            response: Response<RenvoVexBaseEntity<Void>>
        ) {
            LogUtil.d(TAG, "点击事件发送成功")
        }

        override fun onFailure(call: Call<RenvoVexBaseEntity<Void>>, t: Throwable) {
            LogUtil.d(TAG, t.message)
        }

    }

    private class RewardVideoCallback(
        private val eventKey: String?,
        private val context: Context
    ) :
        ApiCallback<BaseEntity<RewardVideoEntity<ModuleItemEntity>>>() {
        /**
         * A non-success ret from the server is reported as state 2. Its detail is the ret code
         * followed by the server text, e.g. ret 3 with text "x" gives "3x". A null baseEntity
         * appends "null".
         */
        override fun onOtherRet(
            baseEntity: BaseEntity<RewardVideoEntity<ModuleItemEntity>>?,
            ret: Int
        ) {
            sendVideoState(
                eventKey,
                2,
                null,
                REQUEST_FAIL_TEXT,
                ret.toString() + baseEntity?.text
            )
        }

        override fun onFail(
            call: Call<BaseEntity<RewardVideoEntity<ModuleItemEntity>>>?,
            e: Throwable?,
            code: Int
        ) {
            sendVideoState(eventKey, 2, null, REQUEST_FAIL_TEXT, code.toString())
        }

        override fun onAfter() = Unit
        override fun onSuc(rewardVideoEntityBaseEntity: BaseEntity<RewardVideoEntity<ModuleItemEntity>>?) {
            // The body is force-unwrapped. Missing data or a missing ad ends the chain with a
            // failure state, and so does a null GdtAdEntity parse result. Otherwise the nonce is
            // kept for the listener, and the video is loaded by its android_ad_id with both
            // trailing flags false.
            val rewardVideoEntity = rewardVideoEntityBaseEntity!!.data
            if (rewardVideoEntity == null || rewardVideoEntity.ad == null) {
                sendVideoState(eventKey, 2, null, REQUEST_FAIL_TEXT, "广告数据为空")
                return
            }
            val nonce = rewardVideoEntity.nonce
            val entity = JsonUtil.getInfoFlowEntity(rewardVideoEntity.ad.data, GdtAdEntity::class.java)
            if (entity == null) {
                sendVideoState(
                    eventKey,
                    2,
                    null,
                    REQUEST_FAIL_TEXT,
                    "广告数据解析失败"
                )
                return
            }
            AdVideoManager.getInstance().loadVideo(
                context, null, entity.android_ad_id,
                RewardVideoListener(eventKey, nonce), false,false
            )
        }

        /**
         * Carries eventKey and nonce so each outcome event can be matched to its request.
         * onProgress forwards the loaded video in a PreloadSuccessEvent, onError sends state 2
         * with the no-video text, and onClose sends state 1 with empty texts. The other callbacks
         * do nothing.
         */
        private class RewardVideoListener(
            private val eventKey: String?,
            private val nonce: String?
        ) : VideoEventListener {
            override fun onShow() = Unit
            override fun onVideoComplete() = Unit
            override fun onProgress(rewardVideo: Any) {
                EventBusUtil.post(PreloadSuccessEvent(eventKey, rewardVideo))
            }

            override fun onError(error: Error) {
                sendVideoState(eventKey, 2, nonce, NO_VIDEO_TEXT, error.message)
            }

            override fun onSuccess(rewardVideo: Any) = Unit

            override fun onStart() = Unit

            override fun onClose() {
                sendVideoState(eventKey, 1, nonce, "", "")
            }
        }
    }

    /**
     * onAdLoaded is called only when both the body and its data are present; a null body or null
     * data leads to onAdEmpty instead. A transport failure calls onAdFailed and logs the message.
     */
    private class AdContentCallback(private val loadListener: AdLoadListener?) : Callback<RenvoVexBaseEntity<AdContentEntity>> {
        override fun onResponse(
            call: Call<RenvoVexBaseEntity<AdContentEntity>>,
            response: Response<RenvoVexBaseEntity<AdContentEntity>>
        ) {
            val adContentEntityRenvoVexBaseEntity = response.body()
            if (adContentEntityRenvoVexBaseEntity?.data != null && loadListener != null) {
                loadListener.onAdLoaded(adContentEntityRenvoVexBaseEntity.data)
                return
            }
            if (loadListener != null) {
                loadListener.onAdEmpty()
            }
        }

        override fun onFailure(call: Call<RenvoVexBaseEntity<AdContentEntity>>, t: Throwable) {
            if (loadListener != null) {
                loadListener.onAdFailed()
            }
            LogUtil.e(TAG, t.message)
        }
    }

    /**
     * When a listener is given, exactly one of these three methods is called for each loadAd
     * request.
     */
    interface AdLoadListener {
        fun onAdLoaded(ad: AdContentEntity?)
        fun onAdFailed()
        fun onAdEmpty()
    }
}
