/*
 * Shows one web page inside a fragment and connects it to the rest of the app. The page runs on
 * either the platform WebView or the X5 core, picked by a settings flag when the web view holder
 * is first built. onFirstUserVisible reads the factory arguments, binds the views, configures the
 * web view and requests module data. Each page load then goes through loadPage and
 * ensureAuthAndLoad, which make sure tokens and allowed cookie domains exist before WebAuthManager
 * chooses between loadUrl and reloadWebView. Navigation callbacks send phone links, app-scheme
 * links and unknown schemes out of the web view; unknown schemes are first checked against a host
 * allow list. Event-bus handlers, most of them filtered by the per-instance webTag, turn results
 * from payment, sharing, upload, login, scanning and video screens into JavaScript callbacks into
 * the page.
 */
package com.drarinix.forum.webviewlibrary;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.EveryButtonData;
import com.qianfanyun.base.entity.InitIndexEntity;
import com.qianfanyun.base.entity.WxParams;
import com.qianfanyun.base.entity.cmd.UpdateUserInfoEvent;
import com.qianfanyun.base.entity.event.LoginOutEvent;
import com.qianfanyun.base.entity.event.gift.GiftResultEvent;
import com.qianfanyun.base.entity.event.my.JsOpenRedPacketEvent;
import com.qianfanyun.base.entity.event.my.PayResultEvent;
import com.qianfanyun.base.entity.event.pai.JsAddRedPacketEvent;
import com.qianfanyun.base.entity.event.webview.InspireVideoEvent;
import com.qianfanyun.base.entity.event.webview.JsUploadEvent;
import com.qianfanyun.base.entity.event.webview.PostSideEvent;
import com.qianfanyun.base.entity.event.webview.PostThreadEvent;
import com.qianfanyun.base.entity.event.webview.PreloadInspireEvent;
import com.qianfanyun.base.entity.event.webview.QFH5IsShowScanEvent;
import com.qianfanyun.base.entity.event.webview.QFH5_Bottom_ReplyEvent;
import com.qianfanyun.base.entity.event.webview.QFH5_Reply_ComponentEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_AddressEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_HideMenuEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_JumpBindMobileEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_OpenShareDialogEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_OpenShareEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_RefreshEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_SetOutOpenEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_SetSharableEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_SetShareInfoEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_SetShareWordEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_SetTitleEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_ShareFailedEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_ShareSuccessEvent;
import com.qianfanyun.base.entity.event.webview.QfH5_jumpNewWebviewEvent;
import com.qianfanyun.base.entity.event.webview.oldwebview.Webview_StartOtherAppEvent;
import com.qianfanyun.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.js.JsReplyData;
import com.qianfanyun.base.entity.reward.AddressCancelEvent;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.util.FaceAuthLimitUtil;
import com.qianfanyun.base.wedgit.JsReplyView;
import com.qianfanyun.base.wedgit.NestedScrollWebView;
import com.qianfanyun.base.wedgit.NestedScrollWebViewX5;
import com.qianfanyun.base.wedgit.custom.ReplyConfig;
import com.qianfanyun.skinlibrary.bean.config.Center;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Left;
import com.qianfanyun.skinlibrary.bean.config.Right;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.activity.JsFullCommentActivity;
import com.drarinix.forum.activity.advertisement.RewardVideoActivity;
import com.drarinix.forum.activity.photo.CaptureActivity;
import com.drarinix.forum.base.BaseActivity;
import com.drarinix.forum.base.BaseColumnFragment;
import com.drarinix.forum.fragment.channel.ChannelAuthEntity;
import com.drarinix.forum.js.AndroidJsUtil;
import com.drarinix.forum.js.WebAppInterface;
import com.drarinix.forum.js.system.SystemCookieUtil;
import com.drarinix.forum.util.ValueUtils;
import com.drarinix.forum.wedgit.MainTabBar.MainTabBar;
import com.drarinix.forum.wedgit.custom.BottomReplayComponent;
import com.drarinix.forum.wedgit.dialog.PhotoDialog;

import common.app.lib.cache.ResourceInterceptor;
import common.app.lib.event.LoginEvent;
import common.app.lib.event.QrCodeResultEvent;
import common.app.lib.event.WebviewLoginEvent;
import lib.app.main.event.channel.ChannelShareEvent;
import common.app.lib.event.column.ForumChangeEvent;
import common.app.lib.event.pay.PayStateEvent;
import common.app.lib.event.pay.RewardVideoEvent;
import common.app.lib.event.upload.UploadForumFailedEvent;
import common.app.lib.event.upload.UploadForumSuccessEvent;
import common.app.lib.event.upload.UploadPaiFailedEvent;
import common.app.lib.event.upload.UploadPaiSuccessEvent;
import common.app.lib.helper.AppHelper;
import common.app.lib.helper.ThirdPartyLogin;
import common.app.lib.helper.UserAgentHelper;
import common.app.lib.helper.WebHelper;
import common.app.lib.media.event.SaveImageEvent;
import common.app.lib.web.SystemGeolocationCallback;
import common.app.lib.web.SystemPermissionRequest;
import common.app.lib.web.WebAuthManager;
import common.app.lib.web.WebPermissionHelper;
import common.app.lib.web.X5GeolocationCallback;
import common.app.lib.web.X5PermissionRequest;
import lib.app.main.util.floating.FloatEntranceHelper;
import g.i0.a.e0.callback.Callback;
import common.app.lib.widget.share.OnShareClickListener;
import common.app.lib.widget.web.LongClickHandler;
import lib.base.core.AppConfig;
import app.api.service.InitIndexApi;
import app.permission.PermissionHelper;
import common.base.lib.api.ModuleApi;
import common.base.lib.js.JsCallbackUtil;
import common.base.lib.js.WebViewTypeUtil;
import app.api.callback.ApiCallback;
import app.base.core.net.rx.RxSchedulers;
import app.base.core.net.rx.SettingsObserver;
import app.base.core.net.rx.ThreadSchedulers;
import renvovex.RenvoVexUtils;
import common.base.lib.util.ImageSaver;
import common.base.lib.util.ShareHelper;
import common.base.lib.util.ShareUtil;
import common.base.lib.util.WebConfigUtil;
import app.settings.SettingsListener;
import app.settings.SettingsManager;
import common.base.lib.widget.dialog.ShareDialog;
import common.base.lib.widget.listener.ShareDialogListener;
import app.common.account.user.UserManager;
import app.common.http.HttpManager;
import app.common.utils.AppUtils;
import lib.common.util.DensityUtil;
import lib.common.util.LogUtil;
import common.core.utils.ResUtil;
import lib.common.util.StringUtil;
import lib.common.util.prefs.PrefsHelper;
import lib.forum.app.scroll.helper.ScrollableContainer;
import common.core.utils.screen.ScreenshotUtil;
import common.core.web.IWebView;
import common.core.web.OnScrollChangedListener;
import common.core.web.WebViewBuilder;
import common.core.web.WebViewHolder;
import common.core.web.system.SystemChromeClient;
import common.core.web.system.SystemFileChooser;
import common.core.web.system.SystemInterceptClient;
import common.core.web.system.SystemOverrideClient;
import common.core.web.x5.X5ChromeClient;
import common.core.web.x5.X5FileChooser;
import common.core.web.x5.X5InterceptClient;
import common.core.web.x5.X5OverrideClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import retrofit2.Call;

/**
 * Implements ScrollableContainer, so a parent scroll container reaches the web view through
 * getScrollableView and reads the fragment's height through getContentHeight.
 */
public class SystemWebViewFragment extends BaseColumnFragment implements ScrollableContainer {

    /**
     * The only message code messageHandler acts on; a message with this code must carry the target
     * URL string in obj.
     */
    private static final int MSG_LOAD_URL = 3;
    private static final int TYPE_SUCCESS = 1;
    private static final int TYPE_FAILED = 2;
    private static final int TYPE_CANCEL = 3;

    /**
     * Shown or hidden according to the show_toolbar argument; page events later change its title
     * and show or hide its right-side entrances.
     */
    @BindView(R.id.mainTabBar)
    public MainTabBar mainTabBar;
    /**
     * Pull-to-refresh is enabled on non-column pages only while the page is scrolled to the top;
     * column pages disable it in onFirstUserVisible and nothing re-enables it.
     */
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Container that receives the web view; several event handlers use its non-null state as the
     * sign that the views have been bound.
     */
    @BindView(R.id.web_layout)
    public FrameLayout web_layout;
    @BindView(R.id.bottom_replay_component)
    public BottomReplayComponent bottomReplayComponent; //底部的回复组件
    @BindView(R.id.frame_full_video)
    public FrameLayout frame_full_video;
    /**
     * Driven by updateProgress in coarse steps and hidden once progress reaches 100.
     */
    @BindView(R.id.progressbar)
    public ProgressBar progressbar;
    @BindView(R.id.rel_novideo)
    public RelativeLayout rel_novideo;
    /**
     * Root that is captured as the fallback share screenshot and from which web_layout is removed
     * in onDestroy.
     */
    @BindView(R.id.rel_root)
    public RelativeLayout rel_root;
    /**
     * 标题固定不更改
     */
    private boolean titleFixed = false;
    /**
     * Cleared in onPageLoaded once the web view reports a URL.
     */
    private boolean pendingReload = false;
    /**
     * Set to false at the start of every ensureAuthAndLoad and to true in onPageLoaded;
     * shareFromMenu refuses to share while it is false, and the login observer passes it on as
     * isFirstLoad.
     */
    private boolean pageLoaded = false;
    /**
     * Read from the show_back argument; bindModule uses it to add a back button that goes back in
     * history or finishes the activity.
     */
    private boolean showBack = false;
    private boolean initialLoad = true;
    /**
     * Set before a refresh or a column-link load starts, and cleared when the next page finishes
     * loading.
     */
    private boolean reloadPending = false;
    private boolean showToolbar;
    /**
     * Created on the first inline reply request and reused for later ones.
     */
    private JsReplyView replyView; //回复
    /**
     * Address the next load will use. loadUrl, the cookie sync and the user-agent builder all read
     * it, and it is overwritten with the web view's real URL after page loads, refreshes and login
     * changes.
     */
    private String url = "";
    private String title = "";
    private String defaultTitle = "";
    /**
     * Built from the current time in milliseconds followed by the title. It is handed to the web
     * view builder as its tag, and event handlers compare incoming event tags against it, so each
     * event reaches only the fragment that asked for it.
     */
    private String webTag = "";
    /**
     * Observed with this fragment as the lifecycle owner. Login changes therefore trigger a reload
     * only while the fragment is active, and an inactive fragment receives the latest value when
     * it becomes active again.
     */
    private MutableLiveData<String> loginLiveData = new MutableLiveData<>();
    /**
     * Keeps the redirect flag of the previous intercepted request, so the request right after a
     * redirect is also handled as a redirect.
     */
    private boolean nextIsRedirect = false;
    /**
     * Runs on the main looper, so the web view calls it makes stay on the UI thread;
     * onEvent(PayResultEvent) also uses it for a 200 ms delayed callback.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_URL) {
                String url = (String) msg.obj;
                LogUtil.e("location_handler", "locationUrl; " + url);

                // getWebView builds a new holder if the old one was dropped, so a message arriving
                // after onDestroy loads into a fresh web view that is not in the layout.
                getWebView().loadUrl(url);
                LogUtil.d(SystemWebViewFragment.this.url + "===>webview.loadUrl");
            }
            super.handleMessage(msg);
        }
    };
    /**
     * The single hijack warning dialog; showHijackDialog dismisses a visible one before it shows
     * the next.
     */
    private AlertDialog alertDialog;

    /**
     * Factory for a channel tab. Unlike newInstanceWithOptions it puts no "url" key in the bundle,
     * and it stores channel_id, is_in_channel and the serialized channel_auth. The lazyLoad value
     * goes to the fragment itself, not into the bundle.
     */
    public static final SystemWebViewFragment newChannelInstance(int tabId, String title, int channelId,
            boolean isInChannel, boolean showToolbar, boolean showBack, boolean lazyLoad,
            ChannelAuthEntity channelAuth) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", tabId);
        bundle.putString("title", title);
        bundle.putInt("channel_id", channelId);
        bundle.putBoolean("is_in_channel", isInChannel);
        bundle.putBoolean("show_toolbar", showToolbar);
        bundle.putBoolean("show_back", showBack);
        bundle.putSerializable("channel_auth", channelAuth);
        SystemWebViewFragment fragment = new SystemWebViewFragment();
        fragment.setArguments(bundle);
        fragment.setLazyLoad(lazyLoad);
        return fragment;
    }

    /**
     * Plain page: tab 0, toolbar and back button shown, loaded right away, not a column.
     */
    public static final SystemWebViewFragment newInstance(String url, String title) {
        return newInstanceWithOptions(url, title, 0, true, true, false, false);
    }

    /**
     * Column page with no back button. initWebView skips loadPage for columns, so the address
     * comes from the link returned by requestModuleData.
     */
    public static final SystemWebViewFragment newColumnInstance(String url, String title, int tabId,
            boolean showToolbar, boolean lazyLoad) {
        return newInstanceWithOptions(url, title, tabId, showToolbar, false, lazyLoad, true);
    }

    /**
     * All factories except newChannelInstance end here. It writes the bundle keys that
     * initArguments reads back, and it also writes the isColumn flag.
     */
    public static final SystemWebViewFragment newInstanceWithOptions(String url, String title, int tabId,
            boolean showToolbar, boolean showBack, boolean lazyLoad, boolean isColumn) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putInt("tab_id", tabId);
        bundle.putBoolean("show_toolbar", showToolbar);
        bundle.putBoolean("show_back", showBack);
        bundle.putBoolean("isColumn", isColumn);
        SystemWebViewFragment fragment = new SystemWebViewFragment();
        fragment.setArguments(bundle);
        fragment.setLazyLoad(lazyLoad);
        return fragment;
    }

    /**
     * Same as newInstance except that the caller decides whether the back button is shown.
     */
    public static final SystemWebViewFragment newInstanceWithBack(String url, String title, boolean showBack) {
        return newInstanceWithOptions(url, title, 0, true, showBack, false, false);
    }

    /**
     * Non-column page with no back button, where the caller decides toolbar visibility and lazy
     * loading.
     */
    public static final SystemWebViewFragment newInstanceWithToolbar(String url, String title, boolean showToolbar,
            boolean lazyLoad) {
        return newInstanceWithOptions(url, title, 0, showToolbar, false, lazyLoad, false);
    }

    /**
     * Handles the string form of shouldOverrideUrlLoading and returns true on every path, so the
     * web view never navigates by itself here. http(s) links are stored in url and reloaded
     * through loadPage, so they pass the auth check and cookie sync again.
     */
    private boolean handleUrl(String url) {
        LogUtil.e("bbbbb", "" + url);
        // Rebuilds the user agent from the base agent captured in initWebView for each URL, so
        // extras added for one URL do not pile up across navigations.
        getWebView().setUserAgentString(UserAgentHelper.buildUserAgent(url, userAgent));
        // Phone links open the dialer with the number filled in, and the web view stays on its
        // page.
        if (url.startsWith("tel:")) {  //打电话
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
            return true;
        } else if (url.startsWith(getString(R.string.app_name_pinyin))) {
            AppHelper.openScheme(activity, url, false);
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            // The field has to be set before loadPage, because ensureAuthAndLoad and loadUrl read
            // the field, not the argument.
            this.url = url;
            loadPage();
            return true;
        } else {
            // Any other scheme: an empty string is ignored and anything else goes through the
            // hijack check; exceptions are only logged.
            try {
                if (StringUtil.isEmpty(url)) {
                    return true;
                } else {
                    checkUrlHijack(url);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Handles the request form of shouldOverrideUrlLoading. The return value tells the web view
     * whether it should skip the load itself (true) or follow the URL in place (false).
     */
    private boolean handleRedirectUrl(String url, boolean isRedirect) {
        boolean ret = false;
        LogUtil.d("拦截url：" + url + " redirect：" + isRedirect + " nextIsRedirect：" + nextIsRedirect);
        // 本次或上一次是重定向，都按重定向处理
        boolean redirect = isRedirect || nextIsRedirect;
        nextIsRedirect = isRedirect;
        // Phone links and app-scheme links are handled the same way as in handleUrl and always
        // consume the load.
        if (url.startsWith("tel:")) {  //拨打电话
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
            return true;
        }
        if (url.startsWith(getString(R.string.app_name_pinyin))) {
            AppHelper.openScheme(activity, url, false);
            return true;
        }
        // Non-http schemes are consumed; non-empty ones go through the hijack check before
        // anything is opened outside the app.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            try {
                if (!StringUtil.isEmpty(url)) {
                    checkUrlHijack(url);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (redirect) {
            // A redirect keeps the current page: url records the new address. Below Android O the
            // load is started here; from O on the method returns false so the web view follows the
            // redirect itself.
            this.url = url;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                loadPage();
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // A user-initiated http link below O opens a new SystemWebviewActivity and leaves this
            // page as it is.
            SystemWebviewActivity.jump(activity, url);
        }
        // Below O every path returns true, because the load is already handled above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        // From O on, only non-redirect http links open a new activity and return true; redirects
        // return false.
        if (!redirect) {
            SystemWebviewActivity.jump(activity, url);
            ret = true;
        }
        return ret;
    }

    /**
     * 链接在白名单内则直接打开，否则提示可能被劫持
     */
    private void handleHijackList(List<String> hijackList, String url) {
        if (hijackList != null && !hijackList.isEmpty()) {
            boolean isOutHijack = true;
            for (int i = 0; i < hijackList.size(); i++) {
                if (url.contains(hijackList.get(i))) {
                    isOutHijack = false;
                    //正常的跳转
                    try {
                        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url)) {
                            return;
                        }
                        if (url.startsWith("intent://")) {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            // resolveActivity returning null means no app can handle the intent,
                            // and the link is dropped instead of calling startActivity.
                            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        } else {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stops after the first matching entry, so a URL is opened at most once.
                    break;
                }
            }
            if (!isOutHijack) {
                return;
            }
            // The dialog appears only while the isShowHijack preference is true, which is its
            // default.
            if (PrefsHelper.getInstance().getBoolean("isShowHijack", true)) {
                showHijackDialog(url);
            }
        }
    }

    /**
     * 是否是劫持链接，如果是提示，否则正常跳转
     */
    private void checkUrlHijack(String url) {
        List<String> hijackList = SettingsManager.getInstance().getHijackHosts();
        if (hijackList == null || hijackList.isEmpty()) {
            HttpManager.getInstance().create(InitIndexApi.class)
                    .getInitIndex()
                    .compose(ThreadSchedulers.transformer())
                    .compose(RxSchedulers.transformer())
                    .subscribe(new SettingsObserver<InitIndexEntity>() {

                        @Override
                        public void onSuccess(InitIndexEntity entity) {
                            try {
                                // 更新配置
                                SettingsManager.getInstance().setInitIndexEntity(entity);
                                // 检查劫持列表
                                List<String> hijackHosts = SettingsManager.getInstance().getHijackHosts();
                                handleHijackList(hijackHosts, url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(Throwable error, int errorCode) {
                            showHijackDialog(url);
                        }

                        @Override
                        public void onOtherRet(BaseEntity entity, int callbackCode) {
                            showHijackDialog(url);
                        }

                        @Override
                        public void onAfter() {

                        }
                    });
        } else {
            handleHijackList(hijackList, url);
        }
    }

    /**
     * 配置齐全时直接校验并加载，否则先刷新配置再加载
     */
    private void ensureAuthAndLoad(boolean isFirstLoad) {
        // Reset here so sharing is blocked until onPageLoaded runs for the page about to load.
        pageLoaded = false;
        if (TextUtils.isEmpty(SettingsManager.getInstance().getThirdAppToken()) ||
                TextUtils.isEmpty(SettingsManager.getInstance().getWapToken()) ||
                SystemCookieUtil.getAllowdomainsIsEmpty()) {
            SettingsManager.getInstance().refresh(new SettingsListener() {

                @Override
                public void onBaseSettingReceived(boolean isSuccess) {
                    // The pull-to-refresh spinner is stopped whatever the refresh result.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (isSuccess) {
                        try {
                            if (loadingView != null) {
                                loadingView.dismissLoadingView();
                            }
                            // WebAuthManager decides between a fresh load of url and a reload of
                            // the current page; both callbacks return Unit because they are Kotlin
                            // function types.
                            WebAuthManager.Companion.checkAuth(isFirstLoad, url, () -> {
                                loadUrl();
                                return Unit.INSTANCE;
                            }, () -> {
                                reloadWebView();
                                return Unit.INSTANCE;
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On a failed settings refresh the loading view shows the failed state
                        // with code 9999, and tapping it starts loadPage again.
                        if (loadingView != null) {
                            loadingView.dismissLoadingView();
                            loadingView.showFailed(9999);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadPage();
                                }
                            });
                        }
                    }
                }
            });
        } else {
            // Same decision as on the refresh path, but through the method references onAuthReady
            // and onAuthFailed.
            WebAuthManager.Companion.checkAuth(false, url, () -> onAuthReady(), () -> onAuthFailed());

            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Kotlin function-type adapter: starts a fresh load of url.
     */
    private Unit onAuthReady() {
        loadUrl();
        return Unit.INSTANCE;
    }

    /**
     * Kotlin function-type adapter: reloads whatever page is currently shown.
     */
    private Unit onAuthFailed() {
        reloadWebView();
        return Unit.INSTANCE;
    }

    /**
     * LOAD_DEFAULT when WebAuthManager allows caching, otherwise LOAD_NO_CACHE. It is read once,
     * when initWebView builds the web view settings.
     */
    private int getCacheMode() {
        if (WebAuthManager.Companion.isCacheEnabled()) {
            return WebSettings.LOAD_DEFAULT;
        } else {
            return WebSettings.LOAD_NO_CACHE;
        }
    }

    /**
     * Runs only for column or channel pages. It requests page 1 of the module data for tabId and
     * channelId with the saved select_name. On success a column takes its page link and loads it,
     * and both kinds store the float entrance and the share URL, title and model.
     */
    private void requestModuleData() {
        if (isColumn || isInChannel) {
            String selectName = PrefsHelper.getInstance().getString("select_name", "");

            HttpManager.getInstance().create(ModuleApi.class)
                    .getModuleData(tabId, channelId, 1, "0", selectName, ValueUtils.INSTANCE.getValue())
                    .enqueue(new ApiCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                        @Override
                        public void onAfter() {

                        }

                        @Override
                        public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                            try {
                                if (entity.getRet() == 0 && entity.getData() != null) {
                                    if (isColumn) {
                                        // A missing link leaves url as "" and nothing loads,
                                        // because the check just below requires a non-empty url.
                                        url = StringUtil.isEmpty(entity.getData().getExt().getLink()) ? "" : entity.getData().getExt().getLink();
                                        if (!TextUtils.isEmpty(url)) {
                                            reloadPending = true;
                                            loadPage();
                                        }
                                    }

                                    // The share dialog is closed because the share data it was
                                    // built from is about to be replaced.
                                    if (shareDialog != null && shareDialog.isShowing()) {
                                        shareDialog.dismiss();
                                    }
                                    //1.浮标内容统一处理
                                    floatEntrance = FloatEntranceHelper.parse(entity.getData().getExt().getFloat_btn(), activity);
                                    //2.系统分享
                                    columnShareUrl = StringUtil.isEmpty(entity.getData().getExt().getShare_url()) ? "" : entity.getData().getExt().getShare_url();
                                    shareTitle = StringUtil.isEmpty(entity.getData().getExt().getShare_title()) ? "" : entity.getData().getExt().getShare_title();
                                    shareModel = entity.getData().getExt().getShare_model();
                                    // A column falls back to the channel's float entrance when
                                    // none came back. It posts a ChannelShareEvent only while it
                                    // is the current tab, so the parent shows the entrance; a
                                    // channel page shows the float button itself with a share
                                    // action.
                                    if (isColumn) {
                                        //栏目的浮标只是保存起来，单独处理
                                        if (floatEntrance == null) {
                                            floatEntrance = channel.getFloatEntrance();
                                        }
                                        if (isCurrentTab) {
                                            MyApplication.getBus().post(new ChannelShareEvent(floatEntrance, columnShareUrl, shareTitle, shareModel, channel));
                                        }
                                    } else {
                                        FloatEntranceHelper.show(floatEntrance,
                                                () -> share(columnShareUrl, shareTitle, shareModel), floatContainer);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable error, int errorCode) {
                            // Only column pages show the failed state. Its click handler hides the
                            // state and requests module data again.
                            if (isColumn && loadingView != null) {
                                loadingView.showFailed(errorCode);
                                loadingView.setOnFailedClickListener(v -> {
                                    loadingView.dismissLoadingView();
                                    requestModuleData();
                                });
                            }
                        }

                        @Override
                        public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int callbackCode) {
                            // Only callback code 1211 is handled: the tab bar's right view is
                            // disabled and an empty state with the pai_topic_error text is shown.
                            // Other codes are ignored.
                            if (callbackCode == 1211) {
                                //非管理员权限给出提示 隐藏发帖按钮
                                try {
                                    mainTabBar.getRightView().setEnabled(false);
                                    loadingView.showEmpty(getString(R.string.pai_topic_error), false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
        }
    }

    /**
     * Shows the save and share options when an image in the page is long-pressed.
     */
    private LongClickHandler mLongCilckHandler;
    /**
     * Created on the first file-chooser request and reused afterwards.
     */
    private PhotoDialog photoDialog;
    /**
     * Built in initWebView. refreshWeb and requestModuleData dismiss it, and page events set which
     * of its options are hidden.
     */
    private ShareDialog shareDialog;
    /**
     * Built lazily by getWebViewHolder and set to null in onDestroy after the web view is
     * destroyed.
     */
    private WebViewHolder webViewHolder;
    /**
     * Set only while onShowCustomView runs on the platform core; it is told right away that the
     * custom view is hidden, then cleared.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Reset to null on each loadUrl; fillShareDefaults fills it with a capture of rel_root when no
     * image has been set.
     */
    private Bitmap screenshot;
    private String shareTitle;
    private String columnShareUrl;
    private String shareUrl;
    private String shareImage;
    private String shareDescription;
    private String shareAppLink;
    /**
     * Reset to 1 on each loadUrl; the page can change it through QfH5_SetShareInfoEvent.
     */
    private int shareType;
    private WxParams wxParams;
    /**
     * Share channel value passed into the share dialog and the long-press handler.
     */
    private int shareChannel = 3;
    /**
     * Order id, cash and description saved from PayStateEvent step 3, read and then cleared by the
     * PayResultEvent with the same order id.
     */
    private int pendingOrderId;
    private float pendingCash;
    private String pendingDescription;

    /**
     * Every access goes through the holder. A call after onDestroy has cleared the holder builds a
     * new, unattached web view.
     */
    private IWebView getWebView() {
        return getWebViewHolder().getWebView();
    }

    /**
     * Chooses the X5 or the platform web view from isX5CoreEnabled when it first builds the
     * holder, and again whenever the holder has lost its web view. It needs the activity field,
     * which initArguments sets.
     */
    private WebViewHolder getWebViewHolder() {
        if (webViewHolder == null || webViewHolder.getWebView() == null) {
            IWebView iWebView;
            if (SettingsManager.getInstance().isX5CoreEnabled()) {
                iWebView = new NestedScrollWebViewX5(activity);
            } else {
                iWebView = new NestedScrollWebView(activity);
            }
            webViewHolder = new WebViewHolder(iWebView);
        }
        return webViewHolder;
    }

    /**
     * Reads the arguments: show_toolbar defaults to true and show_back to false. It keeps the
     * starting title as defaultTitle for updateTitle, builds webTag, and starts observing login
     * changes.
     */
    private void initArguments() {
        activity = getActivity();
        url = getArguments().getString("url");
        title = getArguments().getString("title");
        showToolbar = getArguments().getBoolean("show_toolbar", true);
        showBack = getArguments().getBoolean("show_back", false);
        defaultTitle = title;
        webTag = System.currentTimeMillis() + title;

        loginLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                LogUtil.e("onEvent", "收到LoginEvent");
                if (web_layout != null) {
                    // The pageLoaded value is passed as isFirstLoad, so WebAuthManager can tell
                    // whether a page had already finished loading when the login state changed.
                    ensureAuthAndLoad(pageLoaded);
                }
            }
        });
    }

    /**
     * Uses getContext, so it must run while the fragment is attached.
     */
    private void createPhotoDialog() {
        photoDialog = new PhotoDialog(getContext());
    }

    /**
     * Base user agent, captured before the builder applies a customized one; handleUrl and
     * initWebView build per-URL agents from it.
     */
    private String userAgent;// UA

    /**
     * 初始化View
     */
    private void initViews() {
        try {
            MyApplication.getBus().register(this);
            refreshTabBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (showToolbar) {
            mainTabBar.setVisibility(View.VISIBLE);
        } else {
            mainTabBar.setVisibility(View.GONE);
        }
        // A double tap on the tab bar title starts scrollToTopAndRefresh.
        mainTabBar.setOnCenterDoubleClickListener(new Callback() {
            @Override
            public void call() {
                scrollToTopAndRefresh();
            }
        });
        //长按图片的处理（保存、分享等）
        mLongCilckHandler = new LongClickHandler(getContext());

        // Pull-to-refresh runs refreshWeb, which reloads the current page rather than the URL the
        // fragment started with.
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshWeb();
            }
        });
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        LogUtil.e("DebugWJ", "执行了initWebview");
        setRefreshEnabled(true);
        // First call to getWebView here, so this is where the web view is created.
        web_layout.addView(getWebView().getIView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //初始化分享Dialog
        shareDialog = new ShareDialog.Builder(activity, shareChannel)
                .setWebMode(true)
                .setShowRefresh(true)
                .build();
        // Captured before setWebviewBuilderWithBuild applies the customized agent.
        userAgent = getWebView().getUserAgentString();
        getWebView().setAcceptThirdPartyCookies(true);
        SystemCookieUtil.syncBBSCookie(activity, url);

        // The X5 branch configures the X5 clients and download listener; the else branch
        // configures the same things with the platform WebView types.
        if (WebViewTypeUtil.isX5(getWebView())) {
            getWebView()
                    .setWebviewBuilderWithBuild(new WebViewBuilder().setDebug(AppConfig.isDebug())
                            .setUserAgent(UserAgentHelper.buildUserAgent(url, userAgent))
                            .setWebConfig(WebConfigUtil.getConfig())
                            .setTag(webTag)
                            .setCacheMode(getCacheMode())
                            .enableJavaScript(true)
                            .enableDomStorage(true)
                            .setHelper(WebHelper.create())
                            .addJavascriptInterface(new WebAppInterface((BaseActivity) getActivity(), getWebView(), true, 0, DensityUtil.dpToPx(activity, 50.0F)), "QFNew")
                            .addJavascriptInterface(new WebAppInterface((BaseActivity) getActivity(), getWebView(), true, 0, DensityUtil.dpToPx(activity, 50.0F)), "QFH5")
                            .setOnScrollChangedListener(new OnScrollChangedListener() {
                                @Override
                                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                                    LogUtil.e("onScrollChanged", "l==>" + l + "\nt==>" + t + "\noldl==>" + oldl + "\noldt==>" + oldt);
                                    LogUtil.e("onScrollChanged", "");
                                    //滚动到顶部时才允许下拉刷新
                                    if (t <= 1) {
                                        if (!isColumn) {
                                            setRefreshEnabled(true);
                                        }
                                    } else {
                                        if (!isColumn) {
                                            setRefreshEnabled(false);
                                        }
                                    }
                                }
                            })
                            .setX5FileChooser(new X5FileChooser() {

                                @Override
                                public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
                                    // Returning true tells the web view the chooser is handled;
                                    // the photo dialog holds the callback and must deliver a
                                    // result to it.
                                    if (photoDialog == null) {
                                        createPhotoDialog();
                                    }
                                    photoDialog.setX5FileCallback(filePathCallback, fileChooserParams);
                                    photoDialog.show();
                                    return true;
                                }
                            })
                            .setX5ChromeClient(new X5ChromeClient() {
                                @Override
                                public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
                                    WebPermissionHelper.requestGeolocation(origin, new X5GeolocationCallback(callback));
                                }

                                @Override
                                public void onHideCustomView() {
                                    super.onHideCustomView();
                                }

                                @Override
                                public void onJsAlert(String url, String message, final JsResult result) {

                                    // The alert cannot be cancelled; its only button confirms the
                                    // JsResult, so the page's alert() call returns only after the
                                    // user taps it.
                                    final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                                            .setTitle("提示")
                                            .setMessage(message)
                                            .setPositiveButton("好", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    result.confirm();
                                                }
                                            });
                                    dialog.setCancelable(false);
                                    dialog.create();
                                    dialog.show();
                                }

                                @Override
                                public void onPageFinished(String url) {
                                    super.onPageFinished(url);

                                    // Runs JS bridge injection and URL tracking once the page has
                                    // finished.
                                    onPageLoaded();
                                }

                                @Override
                                public void onPermissionRequest(PermissionRequest request) {
                                    // Permission requests from the page are wrapped and passed to
                                    // WebPermissionHelper along with the activity.
                                    WebPermissionHelper.requestPermission(activity, new X5PermissionRequest(request));
                                }

                                @Override
                                public void onProgressChanged(int newProgress) {
                                    super.onProgressChanged(newProgress);

                                    // Each progress value from the web view is passed to
                                    // updateProgress.
                                    updateProgress(newProgress);
                                }

                                // The SSL error dialog offers only a cancel button, and choosing
                                // it calls handler.cancel().
                                @Override
                                public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setMessage("SSL证书验证失败");
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            handler.cancel();
                                        }
                                    });
                                    builder.create().show();
                                }

                                @Override
                                public void onReceivedTitle(String title) {
                                    super.onReceivedTitle(title);

                                    // Titles reported by the page go through updateTitle, which
                                    // decides between the page title and defaultTitle.
                                    updateTitle(title);
                                }

                                @Override
                                public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                                    super.onShowCustomView(view, customViewCallback);
                                }

                            })
                            .setX5InterceptClient(new X5InterceptClient() {

                                @Override
                                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                                    // Cookie sync is posted to the UI thread, because request
                                    // interception runs off the main thread. The response comes
                                    // from ResourceInterceptor; a null response lets the network
                                    // handle the request.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtil.e("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                String url = "" + request.getUrl().toString();
                                                SystemCookieUtil.syncBBSCookie(activity, url);
                                            }

                                        }
                                    });

                                    return ResourceInterceptor.Companion.interceptX5(request);
                                }

                                // String form: syncs cookies only below Lollipop, where the
                                // request form is not used, and always returns null.
                                @Override
                                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                                SystemCookieUtil.syncBBSCookie(activity, "" + url);
                                            }

                                        }
                                    });
                                    return null;
                                }
                            })
                            .setX5OverrideClient(new X5OverrideClient() {

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                                    // The two override forms go to different handlers: the string
                                    // form to handleUrl, the request form to handleRedirectUrl
                                    // with the request's redirect flag.
                                    return handleUrl(url);
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                                    return handleRedirectUrl("" + request.getUrl().toString(), request.isRedirect());
                                }

                            }));
            // Downloads are handed to whatever app resolves an ACTION_VIEW intent for the URL; if
            // none resolves, the download is dropped.
            getWebView().getX5WebView().setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    //交给浏览器执行下载
                    Uri uri = Uri.parse("" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            });

        } else {
            getWebView()
                    .setWebviewBuilderWithBuild(new WebViewBuilder().setDebug(AppConfig.isDebug())
                            .setUserAgent(UserAgentHelper.buildUserAgent(url, userAgent))
                            .setWebConfig(WebConfigUtil.getConfig())
                            .setTag(webTag)
                            .setCacheMode(getCacheMode())
                            .enableJavaScript(true)
                            .enableDomStorage(true)
                            .setHelper(WebHelper.create())
                            .addJavascriptInterface(new WebAppInterface((BaseActivity) getActivity(), getWebView(), true, 0, DensityUtil.dpToPx(activity, 50.0F)), "QFNew")
                            .addJavascriptInterface(new WebAppInterface((BaseActivity) getActivity(), getWebView(), true, 0, DensityUtil.dpToPx(activity, 50.0F)), "QFH5")
                            .setOnScrollChangedListener(new OnScrollChangedListener() {
                                @Override
                                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                                    LogUtil.e("onScrollChanged", "l==>" + l + "\nt==>" + t + "\noldl==>" + oldl + "\noldt==>" + oldt);
                                    LogUtil.e("onScrollChanged", "");
                                    //滚动到顶部时才允许下拉刷新
                                    if (t <= 1) {
                                        if (!isColumn) {
                                            setRefreshEnabled(true);
                                        }
                                    } else {
                                        if (!isColumn) {
                                            setRefreshEnabled(false);
                                        }
                                    }
                                }
                            })
                            .setFileChooser(new SystemFileChooser() {

                                @Override
                                public boolean onShowFileChooser(android.webkit.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                                    LogUtil.e("onShowFileChooser==>", "执行了");
                                    if (photoDialog == null) {
                                        createPhotoDialog();
                                    }
                                    photoDialog.setFileCallback(filePathCallback, fileChooserParams);
                                    photoDialog.show();
                                    return true;
                                }

                            })
                            .setChromeClient(new SystemChromeClient() {
                                @Override
                                public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                                    WebPermissionHelper.requestGeolocation(origin, new SystemGeolocationCallback(callback));
                                }

                                @Override
                                public void onHideCustomView() {
                                    // Finishes any custom view that is still held, then forgets
                                    // its callback.
                                    super.onHideCustomView();
                                    LogUtil.e("Debug", "onHideCustomView");
                                    if (customViewCallback != null) {
                                        customViewCallback.onCustomViewHidden();
                                        customViewCallback = null;
                                    }
                                }

                                @Override
                                public void onJsAlert(String url, String message, final android.webkit.JsResult result) {

                                    final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                                            .setTitle("提示")
                                            .setMessage(message)
                                            .setPositiveButton("好", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    result.confirm();
                                                }
                                            });
                                    dialog.setCancelable(false);
                                    dialog.create();
                                    dialog.show();
                                }

                                @Override
                                public void onPageFinished(String url) {
                                    super.onPageFinished(url);

                                    onPageLoaded();
                                }

                                @Override
                                public void onPermissionRequest(android.webkit.PermissionRequest request) {
                                    WebPermissionHelper.requestPermission(activity, new SystemPermissionRequest(request));
                                }

                                @Override
                                public void onProgressChanged(int newProgress) {
                                    super.onProgressChanged(newProgress);

                                    updateProgress(newProgress);
                                }

                                @Override
                                public void onReceivedSslError(android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setMessage("SSL证书验证失败");
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            handler.cancel();
                                        }
                                    });
                                    builder.create().show();
                                }

                                @Override
                                public void onReceivedTitle(String title) {
                                    super.onReceivedTitle(title);

                                    updateTitle(title);
                                }

                                // The custom view is dismissed as soon as it is offered, so the
                                // platform core never enters fullscreen video here.
                                @Override
                                public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                                    super.onShowCustomView(view, callback);
                                    LogUtil.e("Debug", "onShowCustomView");
                                    customViewCallback = callback;
                                    // 不进入全屏，立即通知退出
                                    if (customViewCallback != null) {
                                        customViewCallback.onCustomViewHidden();
                                        customViewCallback = null;
                                    }
                                }


                            })
                            .setInterceptClient(new SystemInterceptClient() {


                                @Override
                                public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtil.e("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                String url = "" + request.getUrl().toString();
                                                SystemCookieUtil.syncBBSCookie(activity, url);
                                            }

                                        }
                                    });
                                    return ResourceInterceptor.Companion.intercept(request);
                                }

                                @Override
                                public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                                SystemCookieUtil.syncBBSCookie(activity, "" + url);
                                            }

                                        }
                                    });
                                    return null;
                                }
                            })
                            .setOverrideClient(new SystemOverrideClient() {

                                @Override
                                public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                                    return handleUrl(url);
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
                                    // isRedirect is available only from Android N; below that
                                    // every request counts as not redirected, though the previous
                                    // request's flag still applies inside handleRedirectUrl.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        return handleRedirectUrl("" + request.getUrl().toString(), request.isRedirect());
                                    } else {
                                        return handleRedirectUrl("" + request.getUrl().toString(), false);
                                    }
                                }
                            }));
            getWebView().getWebView().setDownloadListener(new android.webkit.DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    //交给浏览器执行下载
                    Uri uri = Uri.parse("" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            });


        }
        //长按图片弹出保存与分享
        getWebView().getIView().setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Each core has its own hit test API and its own IMAGE_TYPE constant, so the check
                // is done once per core.
                if (WebViewTypeUtil.isX5(getWebView())) {
                    WebView.HitTestResult result = getWebView().getHitTestResult2X5();
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                        mLongCilckHandler.setShareInfo("0", shareTitle, shareChannel);
                        mLongCilckHandler.show(result.getExtra());
                    }
                } else {
                    android.webkit.WebView.HitTestResult result = getWebView().getHitTestResult2();
                    if (result.getType() == android.webkit.WebView.HitTestResult.IMAGE_TYPE) {
                        mLongCilckHandler.setShareInfo("0", shareTitle, shareChannel);
                        mLongCilckHandler.show(result.getExtra());
                    }
                }
                return false;
            }
        });
        // Column pages skip the load here; they load once module data returns their link.
        if (!isColumn) {
            loadPage();
        }

    }

    /**
     * Single entry point for loads, so every load passes the token, cookie and auth check.
     */
    private void loadPage() {
        ensureAuthAndLoad(false);
    }


    /**
     * 共用的访问的代码
     */
    private void loadUrl() {
        if (!StringUtil.isEmpty(url)) {
            shareUrl = "";
            shareTitle = "";
            shareDescription = "";
            shareImage = "";
            screenshot = null; //截图信息
            shareAppLink = "";
            shareType = 1;
            wxParams = null;
            SystemCookieUtil.syncBBSCookie(getActivity(), "" + url);

            //http、https和file协议直接访问，其余按网页内容加载
            if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("file")) {
                // Any text without an http, https or file prefix is treated as HTML markup and
                // passed to loadData 300 ms later, posted on web_layout.
                web_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getWebView().loadData(url, "text/html; charset=UTF-8", null);
                    }
                }, 300);
            } else {
                loadUrlWithReferer("" + url);
            }
        }
    }

    /**
     * 以当前页面地址作为Referer加载
     *
     * @param url
     */
    private void loadUrlWithReferer(String url) {
        Map map = new HashMap();
        map.put("Referer", "" + getWebView().getUrl2());
        getWebView().loadUrlWithHeaders("" + url, map);
    }

    /**
     * Syncs cookies first, so the reloaded page is requested with the current login cookies.
     */
    private void reloadWebView() {
        SystemCookieUtil.syncBBSCookie(activity, url);
        getWebView().reload();
    }

    /**
     * Moves url to whatever page is showing, so a refresh stays on the page the user navigated to.
     * It then requests module data again and reloads through loadPage. It uses shareDialog, so
     * initWebView must have run.
     */
    private void refreshWeb() {
        reloadPending = true;
        shareDialog.dismiss();

        if (!StringUtil.isEmpty(getWebView().getUrl2())) {
            url = "" + getWebView().getUrl2();
        }
        requestModuleData();
        loadPage();
    }

    /**
     * Null-safe, so it can be called before the views are bound or after they are released.
     */
    private void setRefreshEnabled(boolean enabled) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    private void refreshTabBar() {
        if (mainTabBar != null) {
            mainTabBar.refresh();
        }
    }

    public ViewGroup getSwipeLayout() {
        return swipeRefreshLayout;
    }

    /**
     * 显示劫持链接的提示
     */
    private void showHijackDialog(String url) {
        if (!PrefsHelper.getInstance().getBoolean("isShowHijack", true)) {
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("疑似发现网页被劫持链接");
        builder.setMessage("是否跳转到对应链接地址\n" + url);
        builder.setCancelable(true);
        //不再提醒
        builder.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrefsHelper.getInstance().putBoolean("isShowHijack", false);
                dialog.dismiss();
            }
        });
        //取消
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //确定
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Kept in the field so the next call can dismiss this dialog before showing a new one.
        alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * In debug builds it first injects the vConsole script. It then checks whether the page
     * already defines a QF function. If the answer is not "true", it injects the Android bridge
     * script and, when that finishes, calls QFH5ready if the page defines it. Last, it copies the
     * loaded address into url and clears the reload flags.
     */
    private void onPageLoaded() {
        if (AppConfig.isDebug()) {  // 调试模式下加载调试控制台
            JsCallbackUtil.evaluate(getWebView(), AndroidJsUtil.getVConsoleJs());
        }
        pageLoaded = true;
        // 校验js是否已经注入过
        if (WebViewTypeUtil.isX5(getWebView())) {
            ValueCallback callback = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if (!"true".equals(s)) {
                        LogUtil.d("未注入过js，开始注入，注入完成调用QFH5ready");
                        // In the X5 form of evaluateWithCallback the completion callback is the
                        // fourth argument; the platform branch below passes it as the third.
                        JsCallbackUtil.evaluateWithCallback(getWebView(), AndroidJsUtil.getAndroidJs(activity), null, new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object o) {
                                JsCallbackUtil.evaluate(getWebView(), "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}");
                            }
                        });
                    } else {
                        LogUtil.d("已经注入过js，无需再注入");
                    }
                }
            };
            getWebView().getX5WebView().evaluateJavascript("javascript:typeof QF == 'function'", callback);

        } else {
            android.webkit.ValueCallback callback = new android.webkit.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if (!"true".equals(s)) {
                        LogUtil.d("未注入过js，开始注入，注入完成调用QFH5ready");
                        JsCallbackUtil.evaluateWithCallback(getWebView(), AndroidJsUtil.getAndroidJs(activity), new android.webkit.ValueCallback() {
                            @Override
                            public void onReceiveValue(Object o) {
                                JsCallbackUtil.evaluate(getWebView(), "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}");
                            }
                        }, null);
                    } else {
                        LogUtil.d("已经注入过js，无需再注入");
                    }
                }
            };
            getWebView().getWebView().evaluateJavascript("javascript:typeof QF == 'function'", callback);
        }

        // Later refreshes, shares and login reloads use the address the web view actually reached,
        // including any redirect.
        if (!TextUtils.isEmpty(getWebView().getUrl2())) {
            url = getWebView().getUrl2();
        }
        if (pendingReload && getWebView().getUrl2() != null) {
            pendingReload = false;
        }
        if (reloadPending) {
            reloadPending = false;
        }

    }


    /**
     * Maps raw progress onto three steps. Example: 35 shows 80, 85 shows 90, 95 shows 100 with the
     * bar still visible, and only exactly 100 hides it.
     */
    private void updateProgress(int progress) {
        LogUtil.d(url + "progress===>" + progress);
        if (progressbar != null) {
            if (progress <= 80) {
                progressbar.setProgress(80);
            } else if (progress <= 90) {
                progressbar.setProgress(90);
            } else {
                progressbar.setProgress(100);
            }
            if (progress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                progressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateTitle(String title) {
        LogUtil.d("onReceivedTitle", "" + title);
        if (!StringUtil.isEmpty(title)) {
            shareTitle = title;
        }
        if (mainTabBar != null && !titleFixed) {
            if (!StringUtil.isEmpty(title) && !TextUtils.isEmpty(getWebView().getUrl2()) && !getWebView().getUrl2().contains(title)) {
                this.title = "" + title;
                mainTabBar.setTitle(this.title);
            } else {
                if (StringUtil.isEmpty(this.title)) {
                    this.title = defaultTitle;
                }
                mainTabBar.setTitle(defaultTitle);
            }
        }
    }

    /**
     * Returns true when it consumed the back press by going back in history; false means the
     * caller should handle it.
     */
    public boolean handleBack() {
        if (getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }
        return false;
    }

    /**
     * Refuses to share until pageLoaded is set, fills in defaults, and opens the share dialog with
     * the current page URL. The dialog's refresh option is reattached on each call and runs
     * refreshWeb.
     */
    public void shareFromMenu() {
        // webview分享点击事件
        if (!pageLoaded) {
            Toast.makeText(getActivity(), "数据还没加载完成，请稍后重试~", Toast.LENGTH_SHORT).show();
            return;
        }
        fillShareDefaults();
        if (shareDialog != null) {
            ShareEntity entity = new ShareEntity("0", shareTitle, shareUrl, shareDescription, shareImage, shareChannel, shareType, shareAppLink, "" + getWebView().getUrl2(), wxParams, shareWord);
            shareDialog.showShare(entity, screenshot);
            shareDialog.setOnDialogListener(new ShareDialogListener() {
                @Override
                public void onRefresh() {
                    refreshWeb();
                }
            });
        }
    }

    /**
     * Fills in missing share fields. Example: with nothing set by the page, shareUrl becomes the
     * page URL, shareTitle becomes "详情", the description copies that title, the image becomes "",
     * and a capture of rel_root becomes the screenshot.
     */
    private void fillShareDefaults() {
        if (StringUtil.isEmpty(shareUrl)) {
            shareUrl = getWebView().getUrl2();
        }
        if (StringUtil.isEmpty(shareTitle)) {
            shareTitle = "详情";
        }
        if (StringUtil.isEmpty(shareDescription)) {
            shareDescription = "" + shareTitle;
        }
        if (StringUtil.isEmpty(shareImage)) {
            shareImage = "";
        }
        if (screenshot == null) { //如果获取不到图片，截取当前页面
            screenshot = ScreenshotUtil.capture(rel_root);
        }

        // The page may pass the text "undefined" as its app link; like an empty value, it is
        // replaced by the current page URL.
        if (StringUtil.isEmpty(shareAppLink) || shareAppLink != null && shareAppLink.equals("undefined")) {
            shareAppLink = "" + getWebView().getUrl2();
        }

    }

    /**
     * A non-null module fixes the title, so later page titles no longer change the tab bar. With
     * null, it builds a default module: a centered title with option 2, a back button with option
     * 100 when showBack is set, and scan and share entrances pointing at app-scheme links. The
     * share click listener is set in both cases.
     */
    @Override
    public void bindModule(com.qianfanyun.skinlibrary.bean.config.Module module) {
        // 顶部条修改
        if (mainTabBar != null) {
            if (module != null) {
                titleFixed = true;
            } else {
                module = new com.qianfanyun.skinlibrary.bean.config.Module();
                Center center = new Center();
                center.setCenter_option(2);
                center.setTitle(title);
                module.setCenter(center);
                if (showBack) {
                    Left left = new Left().setLeft_option(100);
                    module.setLeft(left);
                    // The back button goes back in history when it can; otherwise it finishes the
                    // host activity.
                    mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getWebView().canGoBack()) {
                                getWebView().goBack();
                            } else {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }
                    });
                }
                Right right = new Right();
                List<Entrance> entrances = new ArrayList<>();
                Entrance scanEntrance = new Entrance();
                scanEntrance.setIcon("scan_normal");
                scanEntrance.setDirect(ResUtil.getString(R.string.app_name_pinyin) + "://scan");
                entrances.add(scanEntrance);

                Entrance shareEntrance = new Entrance();
                shareEntrance.setIcon("icon_share_expend");
                shareEntrance.setDirect(ResUtil.getString(R.string.app_name_pinyin) + "://showsharedialog");
                entrances.add(shareEntrance);

                right.setFlat_entrances(entrances);
                module.setRight(right);
            }
            mainTabBar.applyModule(module);
            mainTabBar.setOnShareClickListener(new OnShareClickListener() {
                @Override
                public void onShareClick() {
                    shareFromMenu();
                }
            });
        }
    }

    @Override
    public int getContentHeight() {
        // Returns 0 until the refresh layout is bound, otherwise its measured height.
        return swipeRefreshLayout == null ? 0 : swipeRefreshLayout.getMeasuredHeight();
    }


    /**
     * The order matters. Arguments set url, webTag and activity before the views and web view are
     * built. Columns turn off pull-to-refresh and turn on nested scrolling so the parent handles
     * scrolling. Module data is requested last, because its column link triggers the first load.
     */
    @Override
    public void onFirstUserVisible() {
        initArguments();
        initViews();
        initWebView();
        if (isColumn) {
            setRefreshEnabled(false);
            getWebView().getIView().setNestedScrollingEnabled(true);
        } else {
            getWebView().getIView().setNestedScrollingEnabled(false);
        }
        requestModuleData();
    }

    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    @Override
    public String getShareUrl() {
        return columnShareUrl;
    }

    @Override
    public View getContentView() {
        return getWebView().getIView();
    }

    @Override
    public View getScrollableView() {
        return getContentView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_webview;
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onPreLoad() {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles the result for request code 621. If jsCallbackName is empty nothing is sent. A
     * poi_name of "显示位置" is reported as no selection, with code 2. Any other result sends address,
     * latitude and "lontitude" (key spelled that way) with code 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //接收跳转返回
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 621 && data != null) {
            String poi_name = data.getExtras().getString("poi_name");
            String latitude = data.getExtras().getString("latitude", "");
            String lontitude = data.getExtras().getString("lontitude", "");
            String jsCallbackName = data.getExtras().getString("jsCallbackName", "");
            if (!TextUtils.isEmpty(jsCallbackName)) {
                if (poi_name.equals("显示位置")) {
                    JSONObject json = new JSONObject();
                    json.put("error", "未选择位置");
                    JsCallbackUtil.callback(getWebView(), 2, json.toString(), jsCallbackName);
                } else {
                    JSONObject json = new JSONObject();
                    json.put("address", poi_name);
                    json.put("latitude", latitude);
                    json.put("lontitude", lontitude);
                    JsCallbackUtil.callback(getWebView(), 1, json.toString(), jsCallbackName);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregisters from the bus, destroys the web view, drops the holder and removes the container
     * from the root. Errors are logged so that super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            LogUtil.e("DebugWJ", "执行了 onDestroy");
            if (MyApplication.getBus().isRegistered(this)) {
                MyApplication.getBus().unregister(this);
            }
            if (null != rel_root && null != web_layout) {
                getWebView().destroy();
                webViewHolder = null;

                web_layout.setVisibility(View.GONE);
                web_layout.removeAllViews();
                rel_root.removeView(web_layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtil.e("DebugWJ", "执行了 onDestroyView");
        super.onDestroyView();
    }

    //刷新页面事件
    public void onEvent(final QfH5_RefreshEvent event) {
        if (!webTag.equals(event.getTag())) {
            return;
        }
        LogUtil.e("onEvent", "收到QfH5_RefreshEvent");
        loadPage();
    }

    /**
     * Main-thread handler for logout that only refreshes the tab bar; the onEvent(LoginOutEvent)
     * overload does the reload.
     */
    public void onEventMainThread(LoginOutEvent event) {
        refreshTabBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * A granted camera permission opens CaptureActivity with type 0; a denied or empty result
     * shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionHelper.REQUEST_CODE_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        // Tab bar content, such as user info, is refreshed each time the fragment comes back to
        // the front.
        refreshTabBar();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cookies are synced when the fragment stops, so login state in the web view is saved
        // while the app is in the background.
        SystemCookieUtil.syncCookie();
    }

    @Override
    public void onReload() {
        super.onReload();
    }

    /**
     * Does nothing while a refresh is already running. Otherwise it shows the spinner and runs
     * refreshWeb 300 ms later.
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (web_layout != null) {
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshWeb();
                    }
                }, 300);
            }
        }
    }

    /**
     * 订阅支付事件
     */
    public void onEvent(PayResultEvent event) {//主动通知JS支付结果
        if (!webTag.equals(event.getTag())) {
            return;
        }
        if (pendingOrderId == event.getOrderId()) {
            if (event.getResultCode() == 9000) {
                JSONObject json = new JSONObject();
                json.put("order_id", event.getOrderId());
                json.put("cash", pendingCash);
                json.put("gold", 0);
                json.put("desc", pendingDescription);
                JsCallbackUtil.callback(getWebView(), 1, json.toString(), event.getFunctionName());
            } else {
                JSONObject json = new JSONObject();
                json.put("error", event.getResultText());
                JsCallbackUtil.callback(getWebView(), event.getResultCode(), json.toString(), event.getFunctionName());
            }
            pendingOrderId = 0;
            pendingDescription = "";
            pendingCash = 0;
        } else {
            if (event.getResultCode() == 9000) {
                messageHandler.postDelayed(new Runnable() {
                    public void run() {
                        JSONObject json = new JSONObject();
                        json.put("order_id", event.getOrderId());
                        JsCallbackUtil.callback(getWebView(), 1, json.toString(), event.getFunctionName());
                    }
                }, 200);
            } else {
                JSONObject json = new JSONObject();
                json.put("error", event.getResultText());
                JsCallbackUtil.callback(getWebView(), event.getResultCode(), json.toString(), event.getFunctionName());
            }
        }
    }

    /**
     * A cancelled address pick is reported with status 0 and id 0.
     */
    public void onEvent(AddressCancelEvent event) {
        if (!webTag.equals(event.getTag())) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("id", 0);
        JsCallbackUtil.callback(getWebView(), 0, json.toString(), event.getFunctionName());
    }

    //扫一扫
    public void onEvent(QrCodeResultEvent qrCodeResultEvent) {
        LogUtil.e("onCaptureEvent", "收到了onCaptureEvent" + qrCodeResultEvent.getResult());
        if (!webTag.equals(qrCodeResultEvent.getTag())) {
            return;
        }
        if (!qrCodeResultEvent.getResult().equals("qianfan##1024")) {
            JSONObject json = new JSONObject();
            json.put("content", qrCodeResultEvent.getResult());
            JsCallbackUtil.callback(getWebView(), 1, json.toString(), qrCodeResultEvent.getFunctionName());
        } else {
            JSONObject json = new JSONObject();
            json.put("error", "取消了扫一扫");
            JsCallbackUtil.callback(getWebView(), 2, json.toString(), qrCodeResultEvent.getFunctionName());
        }
    }

    //处理webview跳绑定手机号
    public void onEvent(QfH5_JumpBindMobileEvent bindMobileEvent) {
        if (!webTag.equals(bindMobileEvent.getTag())) {
            return;
        }
        JSONObject json = new JSONObject();
        if (bindMobileEvent.isBindSuccess()) { //绑定成功
            LogUtil.e("QfH5_JumpBindMobileEvent", "bind success");
            //登陆用户信息
            String uid = "" + UserManager.getInstance().getUid();
            String etUserName = "" + UserManager.getInstance().getUserName();
            String face = "" + UserManager.getInstance().getUserAvatar();
            String deviceid = "" + AppHelper.getDeviceId();
            String phone = "" + UserManager.getInstance().getPhone();
            json.put("uid", uid);
            json.put("etUserName", etUserName);
            json.put("face", face);
            json.put("deviceid", deviceid);
            json.put("phone", phone);

            JsCallbackUtil.callback(getWebView(), 1, json.toString(), bindMobileEvent.getFunctionName());

            loadPage();
        } else {
            //绑定失败
            json.put("error", "绑定手机失败");
            JsCallbackUtil.callback(getWebView(), 0, json.toString(), bindMobileEvent.getFunctionName());
            LogUtil.e("QfH5_JumpBindMobileEvent", "bind fail");
        }
    }


    /**
     * Handles only type 3. With state 1, step 4 sends rewardstep (the cash value) at once, and
     * step 3 saves order, cash and description for the matching PayResultEvent. State 2 sends the
     * error with code 2. Other steps and states are ignored.
     */
    public void onEvent(PayStateEvent event) {
        //支付回调
        if (!event.getTag().equals(webTag)) {
            return;
        }
        if (event.getType() == 3) {
            if (event.getState() == 1) {
                if (event.getStep() == 4) {
                    JSONObject json = new JSONObject();
                    json.put("rewardstep", event.getCash());
                    JsCallbackUtil.callback(getWebView(), 1, json.toString(), event.getFunctionName());
                } else if (event.getStep() == 3) {
                    pendingOrderId = event.getOrderId();
                    pendingCash = event.getCash();
                    pendingDescription = event.getDescription();
                }

            } else if (event.getState() == 2) {
                JSONObject json = new JSONObject();
                json.put("error", "" + event.getError());
                JsCallbackUtil.callback(getWebView(), 2, json.toString(), event.getFunctionName());
            }
        }
    }

    /**
     * Sends the chosen address id back with code 1.
     */
    public void onEvent(QfH5_AddressEvent addressEvent) {
        if (!webTag.equals(addressEvent.getTag())) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("id", addressEvent.getId());
        JsCallbackUtil.callback(getWebView(), 1, json.toString(), addressEvent.getFunctionName());
    }

    //动态
    private String paiCallbackName;  //第三方JS回调函数

    /**
     * Without a saved callback name the upload result is not sent. A success sends the new sid and
     * the current uid with code 1.
     */
    public void onEvent(UploadPaiSuccessEvent successEvent) {
        if (TextUtils.isEmpty(paiCallbackName)) return;
        String sid = "" + successEvent.getSid();
        String uid = "" + UserManager.getInstance().getUid();
        JSONObject json = new JSONObject();
        json.put("sid", sid);
        json.put("uid", uid);
        JsCallbackUtil.callback(getWebView(), 1, json.toString(), paiCallbackName);
        LogUtil.e("UploadPaiSuccessEvent", "webview本地圈发布成功");
    }


    /**
     * The error text starts with the app's configured name for this content type, taken from
     * ConfigHelper, and is sent with code 0.
     */
    public void onEvent(UploadPaiFailedEvent failEvent) {
        if (TextUtils.isEmpty(paiCallbackName)) return;

        JSONObject json = new JSONObject();
        String desc = ConfigHelper.getPaiName(activity) + "发布失败";
        json.put("error", "" + desc);
        JsCallbackUtil.callback(getWebView(), 0, json.toJSONString(), paiCallbackName);
        LogUtil.e("UploadPaiFailedEvent", "本地圈发布失败");
    }

    public void onEvent(PostSideEvent event) {
        if (!webTag.equals(event.getTag())) {
            return;
        }
        paiCallbackName = event.getFunctionName();
    }

    /**
     * shareCallback and fromNewJs are both set by QfH5_SetShareInfoEvent; share results reach the
     * page only when both are present and fromNewJs is true.
     */
    private String shareCallback;// JS回调
    private boolean fromNewJs = false;

    /**
     * Replaces the share fields loadUrl cleared, so later shares use the page's own title, image,
     * link, description, type and WeChat parameters.
     */
    public void onEvent(QfH5_SetShareInfoEvent event) {
        if (!event.getTag().equals(webTag)) {
            return;
        }
        shareTitle = "" + event.getTitle();
        shareImage = "" + event.getImage();
        shareUrl = "" + event.getUrl();
        shareDescription = "" + event.getDescription();
        fromNewJs = event.isFromNewJS();
        shareCallback = event.getFunctionName();
        shareAppLink = event.getShareAppLink();
        shareType = event.getShareType();
        wxParams = event.getWxParams();
        LogUtil.e("QfH5_SetShareInfoEvent", "title: " + shareTitle + "; shareImageUrl: " + shareImage + "; shareLink: " + shareUrl + "; content: " + shareDescription);
    }


    /**
     * Always updates the share title. The tab bar changes only when bindModule has not fixed the
     * title.
     */
    public void onEvent(QfH5_SetTitleEvent event) {
        try {
            if (!event.getTag().equals(webTag)) {
                return;
            }
            this.shareTitle = "" + event.getTitle();
            if (!titleFixed) {
                mainTabBar.setTitle("" + this.shareTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 一体化的分享，具体的分享由前端指定平台
     *
     * @param event
     */
    public void onEvent(final QfH5_OpenShareEvent event) {
        if (!event.getTag().equals(webTag)) {
            return;
        }
        LogUtil.e("webviewActivity", "QfH5_OpenShareEvent===>platform: " + event.getPlatform());
        fillShareDefaults();
        ShareHelper shareHelper = new ShareHelper(activity, "0", "" + shareTitle, "" + shareUrl, "" + shareDescription,
                "" + shareImage, 3, shareType, wxParams, shareWord);
        if (screenshot == null) { //如果获取不到图片，截取当前页面
            screenshot = ScreenshotUtil.capture(rel_root);
        }
        shareHelper.setScreenshot(screenshot);
        switch (event.getPlatform()) {
            case 1:
                shareHelper.shareQq();
                break;
            case 2:
                shareHelper.shareQzone();
                break;
            case 3:
                shareHelper.shareWechatMoments();
                break;
            case 4:
                shareHelper.shareWechat();
                break;
            case 5:
                shareHelper.shareWeibo();
                break;
            case 6:
                ShareEntity entity = new ShareEntity("0", "" + shareTitle, "" + shareUrl, "" + shareDescription, "" + shareImage, 3, shareType, shareAppLink);
                ShareUtil.shareMore(activity, entity);
                break;
            default:
        }
    }

    //登录状态变化后重新加载
    public void onEvent(LoginEvent event) {
        LogUtil.e("onEvent", "收到LoginEvent");
        if (web_layout != null) {
            if (!StringUtil.isEmpty(getWebView().getUrl2())) {
                url = getWebView().getUrl2();
            }
            //MutableLiveData的setValue只能在主线程调用
            loginLiveData.setValue(url);
        }
    }

    /**
     * 登录登出
     */
    public void onEvent(LoginOutEvent event) {
        LogUtil.e("onEvent", "收到LoginEvent");
        //状态变化需要重新加载url
        if (web_layout != null) {
            if (!StringUtil.isEmpty(getWebView().getUrl2())) {
                url = getWebView().getUrl2();
            }
            //MutableLiveData的setValue只能在主线程调用
            loginLiveData.setValue(url);
        }
    }

    /**
     * Only when the user is still logged out and a function name was given, it runs a javascript:
     * URL. Example: with function name cb it loads javascript:cb(0,{"error":"登录失败"});.
     */
    public void onEvent(WebviewLoginEvent event) {
        if (!event.getTag().equals(webTag)) {
            return;
        }

        LogUtil.e("onEvent", "收到WebviewLoginEvent");
        if (web_layout != null && !UserManager.getInstance().isLogin() && !TextUtils.isEmpty(event.getFunctionName())) {
            JSONObject json = new JSONObject();
            json.put("error", "登录失败");
            String eval = "javascript:" + event.getFunctionName() + "(" + 0 + "," + json.toString() + ");";
            getWebView().loadUrl(eval);
        }
    }


    /**
     * Launches the app whose package name the page gave; errors are logged.
     */
    public void onEvent(final Webview_StartOtherAppEvent event) {
        try {
            if (!event.getTag().equals(webTag)) {
                return;
            }
            AppUtils.launchApp(activity, event.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拆红包
     *
     * @param event
     */
    public void onEvent(JsOpenRedPacketEvent event) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject object;
            if (event.object != null) {
                object = (JSONObject) JSON.toJSON(event.object);
            } else {
                object = new JSONObject();
            }
            object.put("open", event.open);
            object.put("err", event.err);
            jsonArray.add(object);
            JsCallbackUtil.callback(getWebView(), event.open, jsonArray.toString(), event.getFunctionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dialog as shareFromMenu, but it is not held back until the page has loaded.
     */
    public void onEvent(QfH5_OpenShareDialogEvent event) {
        if (!event.getTag().equals(webTag)) {
            return;
        }
        //打开分享弹框
        try {
            fillShareDefaults();
            if (shareDialog != null) {
                ShareEntity entity = new ShareEntity("0", shareTitle, shareUrl, shareDescription, shareImage, shareChannel, shareType, shareAppLink, "" + getWebView().getUrl2(), wxParams, shareWord);
                shareDialog.showShare(entity, screenshot);
                shareDialog.setOnDialogListener(new ShareDialogListener() {
                    @Override
                    public void onRefresh() {
                        refreshWeb();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A hide value of 1 hides the share options; any other value shows them.
     */
    public void onEvent(QfH5_SetSharableEvent event) {
        if (!event.getTag().equals(webTag)) {
            return;
        }
        LogUtil.e("webviewActivity", "QfH5_SetSharableEvent===>hide:" + event.getHide());
        if (event.getHide() == 1) {
            LogUtil.e("webviewActivity", "QfH5_SetSharableEvent===>hide");
            if (shareDialog != null) {
                shareDialog.setShareHidden(true);
            }
        } else {
            LogUtil.e("webviewActivity", "QfH5_SetSharableEvent===>show");
            if (shareDialog != null) {
                shareDialog.setShareHidden(false);
            }
        }
    }

    /**
     * A hide value of 1 hides the open-in-browser option; any other value shows it.
     */
    public void onEvent(QfH5_SetOutOpenEvent event) {
        if (!event.getTag().equals(webTag)) {
            return;
        }
        LogUtil.e("webviewActivity", "QfH5_SetOutOpenEvent===>hide:" + event.getHideOut());
        if (event.getHideOut() == 1) {
            LogUtil.e("webviewActivity", "QfH5_SetOutOpenEvent===>hide");
            if (shareDialog != null) {
                shareDialog.setOutOpenHidden(true);
            }
        } else {
            LogUtil.e("webviewActivity", "QfH5_SetOutOpenEvent===>show");
            if (shareDialog != null) {
                shareDialog.setOutOpenHidden(false);
            }
        }
    }

    /**
     * Waits 500 ms before telling the page which platform the share went to, with code 1, and only
     * when fromNewJs is set.
     */
    public void onEvent(final QfH5_ShareSuccessEvent event) {
        if (StringUtil.isEmpty(shareCallback)) {
            return;
        }
        if (web_layout != null) {
            web_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.e("webviewActivity", "QfH5_ShareSuccessEvent===>type: " + event.getPlatType());
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", event.getPlatType());
                        if (fromNewJs) {
                            JsCallbackUtil.callback(getWebView(), 1, jsonObject.toString(), shareCallback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    /**
     * Sends the failure reason with code 0 after 500 ms, again only when fromNewJs is set.
     */
    public void onEvent(final QfH5_ShareFailedEvent event) {
        if (StringUtil.isEmpty(shareCallback)) {
            return;
        }
        if (web_layout != null) {
            web_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("webviewActivity", "QfH5_ShareFailedEvent===>failedReason: " + event.getFailedReason());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "" + event.getFailedReason());
                    if (fromNewJs) {
                        JsCallbackUtil.callback(getWebView(), 0, jsonObject.toString(), shareCallback);
                    }
                }
            }, 500);
        }
    }

    /**
     * Set by PostThreadEvent. The forum upload handlers below do not check the tag.
     */
    private String postThreadCallback; //第三方JS回调函数

    /**
     * A failed thread post is reported with code 2 and a fixed message.
     */
    public void onEvent(UploadForumFailedEvent event) {
        if (TextUtils.isEmpty(postThreadCallback)) return;
        JSONObject json = new JSONObject();
        json.put("error", "帖子发布失败");
        JsCallbackUtil.callback(getWebView(), 2, json.toString(), postThreadCallback);
        LogUtil.e("UploadForumFailedlEvent", "帖子发布失败");
    }

    /**
     * A successful thread post reports tid, fid, title and the current uid with code 1.
     */
    public void onEvent(UploadForumSuccessEvent event) {
        if (TextUtils.isEmpty(postThreadCallback)) return;

        String tid = "" + event.getTid();
        String fid = "" + event.getFid();
        String title = "" + event.getTitle();
        String uid = "" + UserManager.getInstance().getUid();

        JSONObject json = new JSONObject();
        json.put("tid", tid);
        json.put("fid", fid);
        json.put("title", title);
        json.put("uid", uid);
        JsCallbackUtil.callback(getWebView(), 1, json.toString(), postThreadCallback);
        LogUtil.e("UploadPublishForumSuccessEvent", "webview帖子发布成功");
    }


    /**
     * Success (1) sends order_id, the gift name and count with code 1; any other value sends an
     * empty object with code 0.
     */
    public void onEvent(GiftResultEvent giftResultEvent) {
        if (!webTag.equals(giftResultEvent.getTag())) {
            return;
        }
        JSONObject object = new JSONObject();
        if (giftResultEvent.getIsSuccess() == 1) {
            object.put("order_id", giftResultEvent.getOrderId());
            object.put("name", giftResultEvent.getDisplayEntity().getGiftName());
            object.put("num", giftResultEvent.getDisplayEntity().getGiftCount());
            JsCallbackUtil.callback(getWebView(), 1, object.toString(), giftResultEvent.getJsCallbackName());
            LogUtil.d("赠送礼物成功");
        } else {
            JsCallbackUtil.callback(getWebView(), 0, object.toString(), giftResultEvent.getJsCallbackName());
            LogUtil.d("赠送礼物失败");
        }
    }


    /**
     * A value of 0 shows the scan entrance on the tab bar; any other value hides it.
     */
    public void onEvent(QFH5IsShowScanEvent scanEvent) {
        if (!scanEvent.getTag().equals(webTag)) {
            return;
        }
        if (scanEvent.getIsShowScan() == 0) {
            mainTabBar.getRightView().showEntrance("scan");
        } else {
            mainTabBar.getRightView().hideEntrance("scan");
        }
    }

    /**
     * Only type 1 is handled: hideMenu 1 hides the share entrance, and any other value shows it.
     */
    public void onEvent(final QfH5_HideMenuEvent event) {
        if (!event.getTag().equals(webTag)) {
            return;
        }
        LogUtil.e("webview", "hideMenuEvent===>>hideMenu_value: " + event.getHideMenu());
        if (event.getType() == 1) {
            if (event.getHideMenu() == 1) {
                mainTabBar.getRightView().hideEntrance("showsharedialog");
            } else {
                mainTabBar.getRightView().showEntrance("showsharedialog");
            }
        }

    }

    /**
     * Saves the page's callback name for the later UploadForum results.
     */
    public void onEvent(PostThreadEvent event) {
        if (!webTag.equals(event.getTag())) {
            return;
        }
        postThreadCallback = event.getFunctionName();
    }

    /**
     * Passes the upload state and the JSON list of URLs through to the page unchanged; nothing is
     * sent when the list is empty.
     */
    public void onEvent(JsUploadEvent event) {
        if (!event.getTag().equals(webTag)) {
            return;
        }
        LogUtil.e("webview", "收到JsUploadEvent==》" + event.getFunctionName());
        if (!TextUtils.isEmpty(event.getJsonUrls())) {
            JsCallbackUtil.callback(getWebView(), event.getState(), event.getJsonUrls(), event.getFunctionName());
        }
    }

    public void onEvent(UpdateUserInfoEvent event) {
        refreshTabBar();
    }


    // 留口令
    private String shareWord;   // 分享口令
    private String shareWordCallback; // 分享口令回调


    /**
     * A non-empty word is confirmed with code 1 and an empty payload; an empty word returns an
     * error with code 2.
     */
    public void onEvent(QfH5_SetShareWordEvent event) {
        if (!event.getTag().equals(webTag)) {
            return;
        }
        LogUtil.e("webview", "收到QfH5_SetShareWordEvent==》" +
                event.getWord() + "\nJsCallbackName==>" + event.getJsCallbackName());
        shareWord = event.getWord();
        shareWordCallback = event.getJsCallbackName();
        if (!TextUtils.isEmpty(shareWord)) {
            JsCallbackUtil.callback(getWebView(), 1, "", shareWordCallback);
        } else {
            JSONObject object = new JSONObject();
            object.put("error", "口令不能为空哦");
            JsCallbackUtil.callback(getWebView(), 2, object.toString(), shareWordCallback);
        }
    }


    /**
     * Hands the page's buttons and the web view to the bottom reply bar, which lays them out.
     */
    public void onEvent(QFH5_Bottom_ReplyEvent event) {
        if (!event.getTag().equals(webTag)) {
            return;
        }
        List<EveryButtonData> buttons = event.getButtons();
        bottomReplayComponent.setButtons(buttons, getWebView());
    }

    /**
     * Does nothing while face-auth limiting applies. Otherwise it tags the config with webTag and
     * opens either the full-screen comment activity or an inline reply sheet. The full-screen
     * reply comes back through callbackReply with code 1.
     */
    public void onEvent(final QFH5_Reply_ComponentEvent event) {
        if (!event.getTag().equals(webTag)) {
            return;
        }
        // 人脸认证限制
        if (FaceAuthLimitUtil.Companion.isLimited(1)) {
            return;
        }
        final ReplyConfig replyConfig = event.getReplyConfig();
        replyConfig.webViewTag = webTag;
        if (replyConfig.isFull()) {
            JsFullCommentActivity.naveToActivity(getActivity(), replyConfig, new JsFullCommentActivity.OnReplyListener() {
                @Override
                public void onReply(JsReplyData jsReplyData) {
                    JsCallbackUtil.callbackReply(getWebView(), 1, jsReplyData, replyConfig.callBackName);
                }
            });
        } else {
            if (replyView == null) {
                replyView = new JsReplyView();
            }
            replyView.show(getChildFragmentManager(), replyConfig, getWebView());
        }
    }

    /**
     * A community switch makes a column fetch its module data again, which may load a new link.
     */
    public void onEvent(ForumChangeEvent event) {
        //切换了社区重新请求模块数据
        if (isColumn) {
            requestModuleData();
        }
    }


    /**
     * Binds the third-party account the page asked for. A failure shows its message as a toast,
     * and a success sends unionid and openid with code 1.
     */
    public void onEvent(Webview_ThirdWebLoginEvent event) {
        // 第三方登录绑定
        ThirdPartyLogin.bind(event, new ThirdPartyLogin.Listener() {
            @Override
            public void onFailure(String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String platform, String unionId, String openId) {
                JSONObject json = new JSONObject();
                json.put("unionid", unionId);
                json.put("openid", openId);
                JsCallbackUtil.callback(getWebView(), 1, json.toJSONString(), event.getBindThirdPlatformCallbackName());
            }
        });
    }


    /**
     * Not filtered by tag; sends the order and package ids back with code 1.
     */
    public void onEvent(JsAddRedPacketEvent addRedPacketEvent) {
        JSONObject json = new JSONObject();
        json.put("order_id", addRedPacketEvent.getOrder_id());
        json.put("package_id", addRedPacketEvent.getPackage_id());
        JsCallbackUtil.callback(getWebView(), 1, json.toString(), addRedPacketEvent.getFuncationName());
    }


    // 激励视频的预加载与唤醒
    private String inspireCallbackName;  //第三方JS回调函数

    /**
     * Marks that an ad was preloaded and starts loading it under this fragment's tag.
     */
    public void onEvent(PreloadInspireEvent adPreloadEvent) {
        LogUtil.e("webview", "PreloadInspireEvent==》" + adPreloadEvent.getType() + adPreloadEvent.getJsCallbackName());
        if (webTag.equals(adPreloadEvent.getTag())) {
            hasPreload = true;
            RenvoVexUtils.INSTANCE.loadRewardVideo(activity, adPreloadEvent.getType(), webTag);
        }
    }

    /**
     * Opens the reward video screen with the sign type, this fragment's tag and whether an ad was
     * preloaded, and saves the callback name for the result.
     */
    public void onEvent(InspireVideoEvent inspireVideoEvent) {
        LogUtil.e("webview", "收到InspireVideoEvent==》" + inspireVideoEvent.getType() + inspireVideoEvent.getJsCallbackName());
        if (webTag.equals(inspireVideoEvent.getTag())) {
            inspireCallbackName = inspireVideoEvent.getJsCallbackName();
            Intent intent = new Intent(activity, RewardVideoActivity.class);
            intent.putExtra("sign_type", inspireVideoEvent.getType());
            intent.putExtra("wap_tag", webTag);
            intent.putExtra("has_preload", hasPreload);
            activity.startActivity(intent);
        }
    }

    /**
     * True from a preload until the matching video result arrives.
     */
    private boolean hasPreload = false;

    /**
     * Resets the preload flag and passes the video state and data to the page through the saved
     * callback name.
     */
    public void onEvent(RewardVideoEvent rewardVideoEvent) {
        //  视频结果
        if (rewardVideoEvent == null) {
            return;
        }
        if (webTag.equals(rewardVideoEvent.getTag())) {
            hasPreload = false;
            RenvoVexUtils.INSTANCE.callJs(getWebView(), rewardVideoEvent.getState(), rewardVideoEvent.getData(), inspireCallbackName);
        }
    }


    /**
     * Saves the image at the given URL for this fragment's tag and shows a toast with the result.
     */
    public void onEvent(SaveImageEvent saveEvent) {
        if (saveEvent == null) {
            return;
        }
        if (webTag.equals(saveEvent.getTag())) {
            ImageSaver.save(saveEvent.getUrl(), new ImageSaver.SaveCallback() {
                @Override
                public void onError(String msg) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String msg) {
                    Toast.makeText(activity, "图片保存成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Uses getFromTag rather than getTag, so the callback reaches the page that opened the new web
     * view, with code 1 and an empty payload.
     */
    public void onEvent(QfH5_jumpNewWebviewEvent event) {
        LogUtil.e("QfH5_jumpNewWebviewEvent", "收到QfH5_jumpNewWebviewEvent 回调");
        if (TextUtils.isEmpty("" + event.getFunctionName())) {
            return;
        }
        if (!webTag.equals(event.getFromTag())) {
            return;
        }
        JsCallbackUtil.callback(getWebView(), 1, "", event.getFunctionName());
    }
}
