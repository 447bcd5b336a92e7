/*
 * Sends chat messages (text, share cards, images, greetings) through ImMessageSender and picks the
 * target account by chat type. When type is 1, and always in sendPaiChat, a chatInit request goes
 * out first with both users' names and avatars. One of the nested Retrofit callbacks then sends
 * the message, but only once the response carries a non-empty account. Other types send at once
 * and pass uid itself as the target. Each callback keeps the original arguments so the send can
 * happen later, after the request returns. sendEncounter skips chatInit and uses the imUid it is
 * given, and a failed request reaches the listener with code -1.
 */
package app.chat.send

import android.text.TextUtils
import app.api.service.ChatService
import com.qianfan.qfim.core.ImMessageSender
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.chat.ChatInitEntity
import com.qianfanyun.base.entity.pai.PaiChatEntity
import app.common.account.user.UserManager
import app.common.http.HttpManager
import lib.im.core.MessageFactory
import lib.im.core.callback.ImCallbacks
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state between sends; each method asks HttpManager for a ChatService on every call.
 */
object ChatMessageSender {

    /**
     * 发送消息
     *
     * @param uid
     * @param type
     * @param content
     * @param toUsername
     * @param toAvatar
     * @param listener
     */
    fun sendText(uid: String, type: Int, content: String, toUsername: String, toAvatar: String, listener: ImCallbacks.SendListener) {
        // Type 1 needs the peer's account from chatInit before anything is sent, and TextCallback
        // finishes the send.
        if (type == 1) { // 单聊
            HttpManager.getInstance().create(ChatService::class.java)
                .chatInit(uid, "", "", UserManager.getInstance().getUserName(), UserManager.getInstance().getUserAvatar(), toUsername, toAvatar)
                .enqueue(TextCallback(type, content, uid, toUsername, toAvatar, listener))
        } else {
            // With no chatInit step, uid also fills the target account argument.
            ImMessageSender.sendText(type, content, uid, toUsername, toAvatar, uid, 0, false, listener)
        }
    }

    /**
     * 发送消息的回调
     */
    class TextCallback(private val type: Int, private val content: String, private val uid: String, private val toUsername: String, private val toAvatar: String, private val listener: ImCallbacks.SendListener) : Callback<BaseEntity<ChatInitEntity.DataEntity>?> {
        override fun onResponse(call: Call<BaseEntity<ChatInitEntity.DataEntity>?>, response: Response<BaseEntity<ChatInitEntity.DataEntity>?>) {
            // If the body or its data is null, or the account is empty, nothing is sent and the
            // listener is not called, so the caller gets no result in that case.
            if (response.body() != null && response.body()!!.data != null) {
                val account = response.body()!!.data.account
                if (!TextUtils.isEmpty(account)) {
                    ImMessageSender.sendText(type, content, uid, toUsername, toAvatar, account, 0, false, listener)
                }
            }
        }

        /**
         * A network failure is reported to the listener, with no message built yet.
         */
        override fun onFailure(call: Call<BaseEntity<ChatInitEntity.DataEntity>?>, t: Throwable) {
            // No message has been built yet, so null is passed with code -1, and t.message may
            // itself be null.
            listener.onFailure(null, -1, t.message)
        }
    }

    /**
     * 发送单聊分享消息
     *
     * @param uid
     * @param type
     * @param content
     * @param toUsername
     * @param toAvatar
     * @param shareTitle
     * @param shareContent
     * @param shareImage
     * @param shareDirect
     * @param shareLink
     * @param shareType
     * @param isUser
     * @param listener
     */
    fun sendShare(uid: String, type: Int, content: String, toUsername: String, toAvatar: String, shareTitle: String, shareContent: String, shareImage: String, shareDirect: String, shareLink: String, shareType: Int, isUser: Int, listener: ImCallbacks.SendListener) {
        // Built before the branch so that both the direct send and ShareCallback attach the same
        // shareInfo keys; shareType and is_user are stored as numbers and the rest as strings.
        val shareInfo = com.alibaba.fastjson.JSONObject()
        try {
            shareInfo["shareTitle"] = shareTitle
            shareInfo["shareContent"] = shareContent
            shareInfo["shareImageURL"] = shareImage
            shareInfo["shareDirect"] = shareDirect
            shareInfo["shareURL"] = shareLink
            shareInfo["shareType"] = shareType
            shareInfo["is_user"] = isUser
        } catch (e: com.alibaba.fastjson.JSONException) {
            e.printStackTrace()
        }
        // Same two-step flow as sendText: chatInit first, then ShareCallback sends.
        if (type == 1) { // 单聊
            HttpManager.getInstance().create(ChatService::class.java)
                .chatInit(uid, "", "", UserManager.getInstance().getUserName(), UserManager.getInstance().getUserAvatar(), toUsername, toAvatar)
                .enqueue(ShareCallback(type, content, uid, toUsername, toAvatar, shareInfo, listener))
        } else {
            // The fourth argument is the target account; here uid fills both it and the fifth,
            // while the callbacks put the chatInit account in the fourth place.
            val message = MessageFactory.createMessage(type, 1, content, uid, uid, toUsername, toAvatar)
            message.putExt("shareInfo", shareInfo)
            ImMessageSender.sendMessage(type, message, listener)
        }
    }

    /**
     * 发送消息的回调
     */
    class ShareCallback(private val type: Int, private val content: String, private val uid: String, private val toUsername: String, private val toAvatar: String, private val shareInfo: com.alibaba.fastjson.JSONObject, private val listener: ImCallbacks.SendListener) : Callback<BaseEntity<ChatInitEntity.DataEntity>?> {
        override fun onResponse(call: Call<BaseEntity<ChatInitEntity.DataEntity>?>, response: Response<BaseEntity<ChatInitEntity.DataEntity>?>) {
            if (response.body() != null && response.body()!!.data != null) {
                val account = response.body()!!.data.account
                if (!TextUtils.isEmpty(account)) {
                    // The account takes the target place and uid stays fifth, so this matches the
                    // direct path in sendShare except for the target.
                    val message = MessageFactory.createMessage(type, 1, content, account, uid, toUsername, toAvatar)
                    message.putExt("shareInfo", shareInfo)
                    ImMessageSender.sendMessage(type, message, listener)
                }
            }
        }

        /**
         * Same failure report as TextCallback: a null message, -1, and the throwable's text.
         */
        override fun onFailure(call: Call<BaseEntity<ChatInitEntity.DataEntity>?>, t: Throwable) {
            listener.onFailure(null, -1, t.message)
        }
    }

    /**
     * 发送相遇打招呼事件
     *
     * @param type
     * @param uid
     * @param imUid
     * @param toUsername
     * @param toAvatar
     * @param age
     * @param distance
     * @param height
     * @param ignore
     * @param content
     * @param listener
     */
    fun sendEncounter(type: Int, content: String, uid: String, imUid: String, toUsername: String, toAvatar: String, age: String, distance: String, height: String, ignore: Boolean, listener: ImCallbacks.SendListener) {
        // The message is always created and sent as type 1, whatever `type` is, and imUid is used
        // directly as the target with no chatInit request.
        val message = MessageFactory.createMessage(1, 1, content, imUid, uid, toUsername, toAvatar)
        val jsonObject = JSONObject()
        // type only decides whether age, distance and height are filled in; for any other value an
        // empty JSON object is still attached under "encounter".
        if (type == 1) {
            try {
                jsonObject.put("age", age)
                jsonObject.put("distance", distance)
                jsonObject.put("height", height)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        message.putExt("encounter", jsonObject)
        // ignore is stored as a boolean extension next to the encounter data.
        message.putExt("em_ignore_notification", ignore)
        ImMessageSender.sendMessage(1, message, listener)
    }

    /**
     * 发送消息的回调
     */
    class ImageCallback(private val type: Int, private val filePath: String, private val uid: String, private val toUsername: String, private val toAvatar: String, private val listener: ImCallbacks.SendListener) : Callback<BaseEntity<ChatInitEntity.DataEntity>?> {
        /**
         * Works like TextCallback: it sends only when the response carries a non-empty account and
         * otherwise does nothing.
         */
        override fun onResponse(call: Call<BaseEntity<ChatInitEntity.DataEntity>?>, response: Response<BaseEntity<ChatInitEntity.DataEntity>?>) {
            if (response.body() != null && response.body()!!.data != null) {
                val account = response.body()!!.data.account
                if (!TextUtils.isEmpty(account)) {
                    // The chatInit account is passed last, as the target.
                    ImMessageSender.sendImage(type, null, filePath, uid, toUsername, toAvatar, account, false, listener)
                }
            }
        }

        override fun onFailure(call: Call<BaseEntity<ChatInitEntity.DataEntity>?>, t: Throwable) {
            listener.onFailure(null, -1, t.message)
        }
    }

    /**
     * 发送图片
     */
    fun sendImage(uid: String, type: Int, filePath: String, toUsername: String, toAvatar: String, listener: ImCallbacks.SendListener) {
        // Type 1 gets the account through chatInit first, and ImageCallback then sends the file at
        // filePath.
        if (type == 1) {
            HttpManager.getInstance().create(ChatService::class.java)
                .chatInit(uid, "", "", UserManager.getInstance().getUserName(), UserManager.getInstance().getUserAvatar(), toUsername, toAvatar)
                .enqueue(ImageCallback(type, filePath, uid, toUsername, toAvatar, listener))
        } else {
            // The second argument is null here just as in ImageCallback, and uid is reused as the
            // target account.
            ImMessageSender.sendImage(type, null, filePath, uid, toUsername, toAvatar, uid, false, listener)
        }
    }

    /**
     * 处理打招呼请求回调
     */
    class SayHiCallback(private val content: String, private val uid: String, private val toUsername: String, private val toAvatar: String, private val sayHi: com.alibaba.fastjson.JSONObject, private val listener: ImCallbacks.SendListener) : Callback<BaseEntity<ChatInitEntity.DataEntity>?> {
        /**
         * Unlike the other callbacks, this one fixes the chat type at 1 both when creating and
         * when sending.
         */
        override fun onResponse(call: Call<BaseEntity<ChatInitEntity.DataEntity>?>, response: Response<BaseEntity<ChatInitEntity.DataEntity>?>) {
            if (response.body() != null && response.body()!!.data != null) {
                val account = response.body()!!.data.account
                if (!TextUtils.isEmpty(account)) {
                    val message = MessageFactory.createMessage(1, 1, content, account, uid, toUsername, toAvatar)
                    // sayHi is non-empty only when sendPaiChat had an image, so plain-text
                    // greetings go out without this extension.
                    if (sayHi.size > 0) {
                        message.putExt("sayHi", sayHi)
                    }
                    ImMessageSender.sendMessage(1, message, listener)
                }
            }
        }

        override fun onFailure(call: Call<BaseEntity<ChatInitEntity.DataEntity>?>, t: Throwable) {
            listener.onFailure(null, -1, t.message)
        }
    }

    /**
     * 发送打招呼消息
     *
     * @param paiChatData
     * @param listener
     */
    fun sendPaiChat(paiChatData: PaiChatEntity.PaiChatData, listener: ImCallbacks.SendListener) {
        // Example: a message of "hi" with an empty image leaves sayHi empty, so SayHiCallback
        // sends "hi" alone; with an image set, all five fields travel under "sayHi".
        val sayHi = com.alibaba.fastjson.JSONObject()
        // A null or empty message ends the call here, with no request and no listener call.
        if (paiChatData.message != null && paiChatData.message.isNotEmpty()) {
            val uid = paiChatData.uid.toString()
            val uName = paiChatData.u_name
            val uIcon = paiChatData.u_icon
            val content = paiChatData.message
            // The extra fields are added only when an image is present.
            if (!TextUtils.isEmpty(paiChatData.image)) {
                try {
                    sayHi.put("age", paiChatData.age)
                    sayHi.put("distance", paiChatData.distance)
                    sayHi.put("height", paiChatData.height)
                    sayHi.put("image", paiChatData.image)
                    sayHi.put("msg", paiChatData.message)
                } catch (e: com.alibaba.fastjson.JSONException) {
                    e.printStackTrace()
                }
            }
            // Always goes through chatInit, because SayHiCallback sends as type 1, which needs the
            // resolved account.
            HttpManager.getInstance().create(ChatService::class.java)
                .chatInit(uid, "", "", UserManager.getInstance().getUserName(), UserManager.getInstance().getUserAvatar(), uName, uIcon)
                .enqueue(SayHiCallback(content, uid, uName, uIcon, sayHi, listener))
        }
    }
}
