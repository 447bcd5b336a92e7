package com.drarinix.forum.js;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.activity.LoginActivity;
import com.drarinix.forum.activity.photo.CaptureActivity;
import com.drarinix.forum.base.BaseActivity;
import com.drarinix.forum.webviewlibrary.SystemWebviewActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.EveryButtonData;
import com.qianfanyun.base.entity.cmd.UpdateUserInfoEvent;
import com.qianfanyun.base.entity.event.LoginOutEvent;
import com.qianfanyun.base.entity.event.my.JsOpenRedPacketEvent;
import com.qianfanyun.base.entity.event.my.PayResultEvent;
import com.qianfanyun.base.entity.event.pai.JsAddRedPacketEvent;
import com.qianfanyun.base.entity.event.webview.*;
import com.qianfanyun.base.entity.event.webview.oldwebview.Webview_StartOtherAppEvent;
import com.qianfanyun.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent;
import com.qianfanyun.base.entity.gift.GiftSourceEntity;
import com.qianfanyun.base.entity.reward.AddressCancelEvent;
import com.qianfanyun.base.wedgit.custom.ReplyConfig;
import com.qianfanyun.base.wedgit.dialog.gift.GiftDialog;

import java.util.function.BiConsumer;

import app.api.callback.ApiCallback;
import app.api.service.UserService;
import app.common.account.user.UserManager;
import app.common.http.HttpManager;
import app.platform.base.pay.PayManager;
import common.app.lib.event.pay.PayStateEvent;
import common.app.lib.helper.ThirdPartyLogin;
import common.app.lib.media.event.SaveImageEvent;
import common.core.web.IWebView;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The JS bridge a page reaches as QFNew and QFH5 (QF.x in the injected script): each method posts,
 * on the main thread, the event the page's screen acts on, tagged with the page's tag (its web
 * view's tag); callback names the page's JS function that hears the result. JSON arguments are
 * strings. Also kept: the screen, whether the page shows a title bar, the heights (px) around it.
 */
public class WebAppInterface {
    private final BaseActivity activity;
    private final IWebView webView;
    private final boolean hasTitleBar;
    private final int topHeight;
    private final int bottomHeight;
    /**
     * The WebView calls bridge methods on a background thread. Screen changes and bus posts are
     * moved to the main thread through this handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Retrofit service; the relative paths are resolved against the client's base URL.
     */
    interface WebService {
        @FormUrlEncoded
        @POST("red-packet/add")
        Call<BaseEntity<JSONObject>> addRedPacket(@Field("amount") String amount, @Field("num") int num);

        @FormUrlEncoded
        @POST("red-packet/open")
        Call<BaseEntity<JSONObject>> openRedPacket(@Field("package_id") int packageId);

        @GET("user/addresses")
        Call<BaseEntity<JSONArray>> addresses();

        /**
         * The page's JSON text is sent unchanged as the single field files.
         */
        @FormUrlEncoded
        @POST("upload/images")
        Call<BaseEntity<JSONArray>> uploadImages(@Field("files") String files);
    }

    public WebAppInterface(BaseActivity activity, IWebView webView, boolean hasTitleBar, int topHeight, int bottomHeight) {
        this.activity = activity;
        this.webView = webView;
        this.hasTitleBar = hasTitleBar;
        this.topHeight = topHeight;
        this.bottomHeight = bottomHeight;
    }

    /**
     * String.valueOf turns a missing tag into the text "null".
     */
    private String tag() {
        return String.valueOf(webView.getIView().getTag());
    }

    private void post(Object event) {
        main.post(() -> MyApplication.getBus().post(event));
    }

    /**
     * A new service is created on each call.
     */
    private static WebService api() {
        return HttpManager.getInstance().create(WebService.class);
    }

    /** Runs call; done hears its data, or null and the error text. */
    private <T> void request(Call<BaseEntity<T>> call, BiConsumer<T, String> done) {
        // A success without data reaches done as null and null.
        call.enqueue(new ApiCallback<BaseEntity<T>>() {
            public void onSuc(BaseEntity<T> entity) {
                done.accept(entity.getData(), null);
            }

            public void onFail(Call<BaseEntity<T>> c, Throwable t, int code) {
                done.accept(null, activity.getString(R.string.http_request_failed));
            }

            public void onOtherRet(BaseEntity<T> entity, int ret) {
                done.accept(null, entity.getText());
            }

            public void onAfter() {
            }
        });
    }

    // ---- page chrome ----

    @JavascriptInterface
    public void setTitle(String title) {
        post(new QfH5_SetTitleEvent(tag(), title));
    }

    /** type 1: the share entry; hide 1 hides it, 0 shows it. */
    @JavascriptInterface
    public void hideMenu(int type, int hide) {
        post(new QfH5_HideMenuEvent(tag(), type, hide));
    }

    /** hide 0 shows the scan entry, 1 hides it. */
    @JavascriptInterface
    public void setScanHidden(int hide) {
        post(new QFH5IsShowScanEvent(tag(), hide));
    }

    /** hide 1 hides sharing in the share dialog. */
    @JavascriptInterface
    public void setSharable(int hide) {
        post(new QfH5_SetSharableEvent(tag(), hide));
    }

    /** hide 1 hides "open in browser" in the share dialog. */
    @JavascriptInterface
    public void setOutOpen(int hide) {
        post(new QfH5_SetOutOpenEvent(tag(), hide));
    }

    /** json: title, image, url, description, app_link, share_type; callback hears shares. */
    @JavascriptInterface
    public void setShareInfo(String json, String callback) {
        // A missing share_type reads as 0.
        JSONObject info = JSON.parseObject(json);
        post(new QfH5_SetShareInfoEvent(tag(), info.getString("title"), info.getString("image"), info.getString("url"),
                info.getString("description"), true, callback, info.getString("app_link"),
                info.getIntValue("share_type"), null));
    }

    @JavascriptInterface
    public void setShareWord(String word, String callback) {
        post(new QfH5_SetShareWordEvent(tag(), word, callback));
    }

    @JavascriptInterface
    public void openShareDialog() {
        post(new QfH5_OpenShareDialogEvent(tag()));
    }

    /** platform: 1 QQ, 2 Qzone, 3 moments, 4 WeChat, 5 Weibo, 6 more. */
    @JavascriptInterface
    public void openShare(int platform) {
        post(new QfH5_OpenShareEvent(tag(), platform));
    }

    @JavascriptInterface
    public void refresh() {
        post(new QfH5_RefreshEvent(tag()));
    }

    /** Opens url on a web screen of its own; callback hears when it closes. */
    @JavascriptInterface
    public void openWebview(String url, String callback) {
        // The tag is read on the calling thread and travels with the intent as from_tag, so the
        // result returns to this page.
        String tag = tag();
        main.post(() -> activity.startActivity(new Intent(activity, SystemWebviewActivity.class)
                .putExtra("url", url).putExtra("from_tag", tag).putExtra("function_name", callback)));
    }

    @JavascriptInterface
    public void startApp(String packageName) {
        post(new Webview_StartOtherAppEvent(tag(), packageName));
    }

    // ---- sign-in and account ----

    /** Opens sign-in; a sign-in reloads the page, otherwise callback hears the failure. */
    @JavascriptInterface
    public void login(String callback) {
        String tag = tag();
        // This screen takes the tag as web_tag, not from_tag.
        main.post(() -> activity.startActivity(new Intent(activity, LoginActivity.class)
                .putExtra("web_tag", tag).putExtra("function_name", callback)));
    }

    /** Signs out; the page reloads. */
    @JavascriptInterface
    public void logout() {
        main.post(() -> {
            // User data is cleared before LoginOutEvent, so listeners already see no user.
            UserManager.getInstance().setUserData(null);
            MyApplication.getBus().post(new LoginOutEvent());
        });
    }

    @JavascriptInterface
    public void bindMobile(String callback) {
        post(new QfH5_JumpBindMobileEvent(tag(), ThirdPartyLogin.bindMobile(), callback));
    }

    /** platform: qq, wechat or weibo. */
    @JavascriptInterface
    public void bindThird(String platform, String callback) {
        // Unlike the other events, this one carries no page tag.
        post(new Webview_ThirdWebLoginEvent(platform, callback));
    }

    /** Fetches the signed-in user's data again, after the page changed it. */
    @JavascriptInterface
    public void updateUserInfo() {
        // On failure nothing is posted, and the page hears nothing.
        request(HttpManager.getInstance().create(UserService.class).getUserView(0), (user, error) -> {
            if (user != null) {
                UserManager.getInstance().setUserData(user);
                MyApplication.getBus().post(new UpdateUserInfoEvent());
            }
        });
    }

    // ---- payment and gifts ----

    /** json: order_id, cash, desc; the payment service pays it. */
    @JavascriptInterface
    public void pay(String json, String callback) {
        JSONObject order = JSON.parseObject(json);
        String tag = tag();
        // A missing order_id reads as 0.
        int orderId = order.getIntValue("order_id");
        // Announces the payment before it starts. Cash is read as a float here, while the payment
        // service gets the text.
        post(new PayStateEvent(tag, 3, 1, 3, order.getFloatValue("cash"), orderId, order.getString("desc"), null, callback));
        main.post(() -> PayManager.pay(order.getString("desc"), order.getString("cash"), (paid, message) ->
                MyApplication.getBus().post(new PayResultEvent(tag, orderId, paid ? 9000 : 6001, message, callback))));
    }

    /** json: type, target_id; opens the gift list, callback hears the gift sent. */
    @JavascriptInterface
    public void gift(String json, String callback) {
        GiftSourceEntity source = JSON.parseObject(json, GiftSourceEntity.class);
        String tag = tag();
        // Tag and callback are set before showGift, on the main thread, where the dialog has to be
        // shown.
        main.post(() -> {
            GiftDialog dialog = new GiftDialog();
            dialog.tag = tag;
            dialog.jsCallbackName = callback;
            dialog.showGift(activity.getSupportFragmentManager(), source);
        });
    }

    /** json: package_id. */
    @JavascriptInterface
    public void openRedPacket(String json, String callback) {
        // No packet gives state 0 and the error text; a packet gives state 1 and "". This is
        // posted from the callback directly, not through post().
        request(api().openRedPacket(JSON.parseObject(json).getIntValue("package_id")), (packet, error) ->
                MyApplication.getBus().post(new JsOpenRedPacketEvent(packet, packet == null ? 0 : 1, error == null ? "" : error, callback)));
    }

    /** json: amount, num; pays the amount, then the packet is added. */
    @JavascriptInterface
    public void addRedPacket(String json, String callback) {
        JSONObject packet = JSON.parseObject(json);
        String tag = tag();
        // The money is paid first, and the packet is added on the server only after payment
        // succeeds. An unpaid attempt reports order 0 and 6001.
        main.post(() -> PayManager.pay("红包", packet.getString("amount"), (paid, message) -> {
            if (!paid) {
                MyApplication.getBus().post(new PayResultEvent(tag, 0, 6001, message, callback));
                return;
            }
            request(api().addRedPacket(packet.getString("amount"), packet.getIntValue("num")), (added, error) -> {
                // If adding fails after payment, only a toast shows; the page's callback hears
                // nothing.
                if (added == null) {
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                } else {
                    MyApplication.getBus().post(new JsAddRedPacketEvent(added.getString("order_id"), added.getString("package_id"), callback));
                }
            });
        }));
    }

    // ---- media and forms ----

    /** callback hears how the pai being composed was posted. */
    @JavascriptInterface
    public void postPai(String callback) {
        post(new PostSideEvent(tag(), callback));
    }

    /** callback hears how the thread being composed was posted. */
    @JavascriptInterface
    public void postThread(String callback) {
        post(new PostThreadEvent(tag(), callback));
    }

    /**
     * json: the page's images, [{name, data (base64)}]; callback hears their addresses on the
     * server (state 1), or the error text (state 0).
     */
    @JavascriptInterface
    public void uploadImages(String json, String callback) {
        String tag = tag();
        // The error goes through toJSONString so the page gets it as a quoted string, e.g. failed
        // becomes "failed" in quotes. The address array goes as JSON text.
        request(api().uploadImages(json), (urls, error) -> post(urls == null
                ? new JsUploadEvent(tag, 0, JSON.toJSONString(error), callback)
                : new JsUploadEvent(tag, 1, urls.toJSONString(), callback)));
    }

    /** Lists the user's delivery addresses; callback hears the one picked, or the cancel. */
    @JavascriptInterface
    public void chooseAddress(String callback) {
        String tag = tag();
        request(api().addresses(), (list, error) -> {
            // Failure and an empty list both end in AddressCancelEvent, so the callback always
            // hears something.
            if (list == null || list.isEmpty()) {
                Toast.makeText(activity, list == null ? error : "还没有收货地址", Toast.LENGTH_SHORT).show();
                MyApplication.getBus().post(new AddressCancelEvent(tag, callback));
                return;
            }
            String[] items = new String[list.size()];
            for (int i = 0; i < items.length; i++) {
                // Example item: "name address".
                items[i] = list.getJSONObject(i).getString("name") + " " + list.getJSONObject(i).getString("address");
            }
            new AlertDialog.Builder(activity).setTitle("选择收货地址")
                    .setItems(items, (d, which) -> MyApplication.getBus().post(
                            new QfH5_AddressEvent(tag, list.getJSONObject(which).getIntValue("id"), callback)))
                    .setOnCancelListener(d -> MyApplication.getBus().post(new AddressCancelEvent(tag, callback)))
                    .show();
        });
    }

    /** Opens the scanner; callback hears the code. */
    @JavascriptInterface
    public void scan(String callback) {
        String tag = tag();
        main.post(() -> activity.startActivity(new Intent(activity, CaptureActivity.class)
                .putExtra("web_tag", tag).putExtra("function_name", callback)));
    }

    @JavascriptInterface
    public void saveImage(String url) {
        post(new SaveImageEvent(tag(), url));
    }

    /** json: full (a screen of its own), hint; callback hears the reply. */
    @JavascriptInterface
    public void reply(String json, String callback) {
        ReplyConfig config = JSON.parseObject(json, ReplyConfig.class);
        // The callback passed in replaces any callBackName in the json.
        config.callBackName = callback;
        post(new QFH5_Reply_ComponentEvent(tag(), config));
    }

    /** json: an array of buttons (title, callback) for the bottom bar; empty hides it. */
    @JavascriptInterface
    public void setBottomReply(String json) {
        // "[]" gives an empty list, which hides the bar.
        post(new QFH5_Bottom_ReplyEvent(tag(), JSON.parseArray(json, EveryButtonData.class)));
    }

    @JavascriptInterface
    public void preloadRewardVideo(int type, String callback) {
        post(new PreloadInspireEvent(tag(), type, callback));
    }

    /** Plays a reward video of type; callback hears how it ended. */
    @JavascriptInterface
    public void playRewardVideo(int type, String callback) {
        post(new InspireVideoEvent(tag(), type, callback));
    }
}
