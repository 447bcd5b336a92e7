/*
 * Shows a user's profile page and the follow, chat, gift, share, blacklist and say-hi actions on
 * it. The target uid comes from a deep-link query parameter or an intent extra. getData fetches
 * the profile through UserService.getProfile. For a personal account (is_user == 1) the response
 * fills the header adapter, then applyExtItem copies its ext fields into the activity's state
 * fields, then applyHomeData builds the tabs and buttons. Any other account shows a web fragment
 * loaded from the share URL instead. The click handlers and event-bus onEvent methods read and
 * update those shared fields, and userId stays 0 until the first profile response arrives.
 */
package com.drarinix.forum.activity.My;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.NoDataEntity;
import com.qianfanyun.base.entity.PrivacyEntity;
import com.qianfanyun.base.entity.event.gift.GiftResultEvent;
import com.qianfanyun.base.entity.event.pai.PaiGreetEvent;
import com.qianfanyun.base.entity.gift.GiftSourceEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.entity.my.CompanyActivityEntity;
import com.qianfanyun.base.entity.my.PersonHeadItemEntity;
import com.qianfanyun.base.entity.pai.PaiChatEntity;
import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.module.base.ModuleDivider;
import com.qianfanyun.base.wedgit.dialog.gift.GiftDialog;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Chat;
import com.qianfanyun.skinlibrary.bean.config.Global_icon;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.im.QfMessage;
import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.activity.Chat.ChatActivity;
import com.drarinix.forum.activity.LoginActivity;
import com.drarinix.forum.activity.My.adapter.UserHeaderDelegateAdapter;
import com.drarinix.forum.activity.adapter.CompanyActivityPagerAdapter;
import com.drarinix.forum.base.BaseActivity;
import com.drarinix.forum.entity.my.ResultUserCheckRelationEntity;
import com.drarinix.forum.entity.pai.PaiHiEntity;
import com.drarinix.forum.fragment.person.AlbumFragment;
import com.drarinix.forum.fragment.person.BlendFragment;
import com.drarinix.forum.fragment.person.DataListFragment;
import com.drarinix.forum.myscrolllayout.ScrollableLayout;
import com.drarinix.forum.webviewlibrary.SystemWebViewFragment;
import com.drarinix.forum.wedgit.PagerSlidingTabStrip;

import lib.base.core.AppConfig;
import lib.base.core.api.BlacklistRequest;
import app.api.service.UserService;
import lib.base.core.chat.ChatConfig;
import app.chat.send.ChatMessageSender;
import app.api.callback.ApiCallback;
import lib.base.core.util.AdTracker;
import lib.base.core.util.RelationChecker;
import app.settings.SettingsManager;
import lib.base.core.widget.dialog.ActionDialog;
import lib.base.core.widget.dialog.DialogUtil;
import common.base.lib.widget.listener.ShareDialogListener;
import app.common.account.user.UserManager;
import app.common.http.HttpManager;
import lib.common.util.ColorBlender;
import lib.common.util.DensityUtil;
import lib.common.util.LogUtil;
import lib.common.util.StringUtil;
import lib.common.util.drawable.DrawableUtil;
import lib.forum.app.api.PaiService;
import lib.forum.app.chat.pai.PaiChatHelper;
import lib.forum.app.event.ActiveFollowEvent;
import lib.forum.app.event.FollowChangedEvent;
import lib.forum.app.event.FollowStateEvent;
import lib.forum.app.event.NameChangeEvent;
import lib.forum.app.event.RefreshHeaderEvent;
import lib.forum.app.event.ReloadEvent;
import lib.forum.app.event.UserInfoEvent;
import lib.forum.app.event.ZanFollowEvent;
import lib.forum.app.event.user.RemarkEvent;
import lib.forum.app.im.ContactBlacklist;
import lib.forum.app.scroll.helper.ScrollableContainer;
import lib.forum.app.widget.dialog.PaiGreetDialog;
import common.base.lib.widget.dialog.ShareDialog;
import lib.im.core.callback.ImCallbacks;
import lib.ui.statusbar.StatusBarHelper;
import androidx.annotation.NonNull;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

// 默认dataListTabIndex为-1代表会跳转到第一个Tab
public class PersonHomeActivity extends BaseActivity {
    /**
     * Request code for which a RESULT_OK result in onActivityResult makes the profile reload.
     */
    public static final int REQUEST_ALBUM_CODE = 1000;
    public static final int REQUEST_CODE_LIST = 291;
    private static final String blackListKey = "BLACK_LIST";
    /**
     * Doubles as the tag given to PaiGreetDialog; onEvent(PaiGreetEvent) compares it so that only
     * greetings chosen on this screen send a hi.
     */
    private static final String TAG = PersonHomeActivity.class.getSimpleName();
    @BindView(R.id.cl_root)
    public RelativeLayout cl_root;
    @BindView(R.id.icon_arrow_left)
    public ImageView icon_arrow_left;
    @BindView(R.id.scrollableLayout)
    public ScrollableLayout scrollableLayout;
    /* 主页 start */
    @BindView(R.id.rv_header)
    public RecyclerView rv_header;
    /* 主页 end */
    @BindView(R.id.icon_more)
    public ImageView icon_more;

    /* Tab start */
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip mPagerSlidingTabStrip;

    @BindView(R.id.viewpager)
    public ViewPager mViewPager;
    /* Tab end */
    /* user info ops start */
    @BindView(R.id.ll_userinfo_operation)
    public LinearLayout ll_userinfo_operation;
    /**
     * Exactly one of the follow and unfollow layouts is visible at a time; updateFollowButtons
     * chooses which from isFollow.
     */
    @BindView(R.id.ll_follow_operation)
    public LinearLayout ll_follow_operation;
    @BindView(R.id.ll_unfollow_operation)
    public LinearLayout ll_unfollow_operation;
    // 打招呼
    @BindView(R.id.ll_sayhi)
    public LinearLayout ll_sayhi;
    @BindView(R.id.iv_sayhi)
    public ImageView iv_sayhi;
    @BindView(R.id.ll_like)
    public LinearLayout llLike;
    /* user info ops end */

    @BindView(R.id.rl_share)
    public RelativeLayout rl_share;
    /**
     * Its text is set in updateUserInfoButtons: "消息" for a service account (isServiceAccount ==
     * 1), otherwise "聊天".
     */
    @BindView(R.id.tv_chat)
    public TextView tvChat;
    // edit
    @BindView(R.id.ll_userinfo_edit)
    public LinearLayout ll_userinfo_edit;
    @BindView(R.id.tv_edit)
    public TextView tv_edit;
    @BindView(R.id.iv_edit)
    public ImageView iv_edit;
    /**
     * Made visible only for non-personal profiles, where getData loads a SystemWebViewFragment
     * into it instead of building the tabs.
     */
    @BindView(R.id.fl_shop_container)
    public FrameLayout flShopContainer;
    /* title start */
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    @BindView(R.id.tv_title_username)
    public TextView tv_title_username;
    /**
     * Holds the remark name wrapped in full-width parentheses, and is hidden with empty text when
     * there is no remark.
     */
    @BindView(R.id.tv_title_bakname)
    public TextView tv_title_bakname;
    /* title end */

    @BindView(R.id.ll_blacklist)
    public LinearLayout ll_blacklist;
    @BindView(R.id.iv_black_msg)
    public ImageView iv_black_msg;
    @BindView(R.id.tv_black_msg)
    public TextView tv_black_msg;
    /**
     * Visible while the title bar is opaque: always for non-personal profiles, and only at full
     * scroll for personal ones.
     */
    @BindView(R.id.divider_bottom)
    public View divider_bottom;
    @BindView(R.id.tv_distance)
    public TextView tv_distance;

    /**
     * Replaced by ext.getTabs() on each profile load. setupTabs swaps a null list for an empty
     * one, and each entry's type picks the fragment built for its page.
     */
    private List<CompanyActivityEntity.ExtItemEntity.TabsBean> tabs = new ArrayList<>();
    private CompanyActivityPagerAdapter pagerAdapter;
    // popupwindow
    private PopupWindow unfollowPopup;
    private View unfollowPopupView;
    /**
     * Filled only from the profile response (ext.user.user_id). The follow, chat, gift, share,
     * blacklist and say-hi requests all send this value, not targetUid.
     */
    private int userId;
    /**
     * The logged-in uid, captured once in init; equality with userId marks the page as the
     * viewer's own profile.
     */
    private int myUserId;
    /**
     * Kept after each load so that requestFollowChange can edit the head module in place and hand
     * the whole object back to the header adapter.
     */
    private CompanyActivityEntity.DataEntity homeData;
    /**
     * The uid as a string, taken from the intent; init sets it to "0" when none was given, and "0"
     * or empty shows the no-user view instead of fetching.
     */
    private String targetUid = "";
    // 关注状态
    private int isFollow;
    // 0 不是官方号  1 是官方号
    private int isServiceAccount;
    // 是否是用户（个人/企业）
    private int isUser;
    // 与他人的用户信息
    private String username;
    private String avatarUrl;
    private String remarkName;
    // 是否加入见面会（加入后可进入编辑资料）
    private int isJoinMeet;
    // UI 分享面板
    private CompanyActivityEntity.ExtItemEntity.ShareBean shareBean;
    // UI 是否被用户关注
    private int isBeFollowed;
    /**
     * 1 when the target is in the viewer's blacklist; passed to the share panel as a boolean and
     * flipped after a blacklist change succeeds.
     */
    private int inBlacklist;
    /**
     * When this is 1, followUser refuses to send a follow request and only shows a toast.
     */
    private int inHerBlacklist = 0;
    private GiftDialog giftDialog;
    /**
     * Set just before an album-result reload; applyHomeData then skips rebuilding tabs and buttons
     * and resets it to false.
     */
    private boolean needRefresh = false;

    private ShareDialog shareDialog;
    private boolean isGoToMain = false;

    /**
     * These flags and activePosition are copied from intent extras and choose which extra follow
     * event, if any, requestFollowChange posts.
     */
    private boolean isFrom24Active = false;
    private boolean isFromTotalActive = false;
    private boolean isFromZanActive = false;
    private int activePosition = -1;
    /**
     * Both are filled from the profile's home-page privacy and are -1 until then; they go to
     * AlbumFragment and into the follow events.
     */
    private int userListWho = -1;
    private int userListHowLong = -1;

    private ActionDialog actionDialog;
    private ProgressDialog loadingDialog;
    /**
     * blacklistActionText is chosen before the blacklist request; resultText is set by whichever
     * result callback runs and shown in a toast by onAfter.
     */
    private String blacklistActionText = "";
    private String resultText = "";
    private RelationChecker<ResultUserCheckRelationEntity> relationCheck;
    private ProgressDialog sayHiDialog;
    private PaiGreetDialog paiGreetDialog;
    private ProgressDialog followDialog;
    /**
     * The chat id used for the local IM blacklist; getData stores an empty string when the server
     * returns none.
     */
    private String hxId;
    private BlacklistRequest blacklistRequest;
    /**
     * setupTabs sets this to the position of the type-3 (data list) tab so that an "enter_jiayou"
     * entry can open that page.
     */
    private int dataListTabIndex = -1;

    private UserHeaderDelegateAdapter headerAdapter;
    private VirtualLayoutManager layoutManager;
    private String enterType;

    /**
     * ButterKnife.bind must come before init(), which reads the bound views and builds the header
     * adapter that getData later fills; the scroll listener is attached last.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company);
        setSlideBack();
        ButterKnife.bind(this);

        init();
        scrollableLayout.setCanScroll(true);
        // A missing or unresolved uid ends up as "0" (see init), so no request is made for it.
        if (TextUtils.isEmpty(targetUid) || targetUid.equals("0")) {
            mLoadingView.showNoUser(false);
        } else { // 不为空才拉取数据
            mLoadingView.showLoading(false);
            getData();
        }
        initScrollListener();
    }

    @Override
    public void setAppTheme() {

    }

    /**
     * Resolves the target uid and sets up the header list, dialogs, popup and title colours. The
     * isRegistered check keeps the activity from registering on the bus twice.
     */
    private void init() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        String routerUid = null;
        // Deep links carry the uid as a query parameter. When it is absent, the link opens the
        // viewer's own page if logged in, and otherwise starts login and finishes this activity.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            try {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    routerUid = uri.getQueryParameter("uid");
                    if (routerUid == null) {
                        if (UserManager.getInstance().isLogin()) {
                            routerUid = "" + UserManager.getInstance().getUid();
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                            finish();
                        }
                    }
                    enterType = uri.getQueryParameter("enter_type");
                    if (isTaskRoot()) {
                        // 打开的Activity是task的根activity
                        isGoToMain = true;
                    } else {
                        isGoToMain = false;
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the link falls back to "0", which leads to the no-user
                // view.
                e.printStackTrace();
                routerUid = "0";
            }
        } else if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                routerUid = getIntent().getStringExtra("uid");
            }
            // Non-link starts read the uid from the "uid" extra and take isGoToMain from the
            // caller instead of from isTaskRoot.
            isGoToMain = getIntent().getBooleanExtra("isGoToMain", false);
            enterType = getIntent().getStringExtra("enter_type");
        }

        isFrom24Active = getIntent().getBooleanExtra("enter_from_24_active", false);
        isFromTotalActive = getIntent().getBooleanExtra("enter_from_total_active", false);
        activePosition = getIntent().getIntExtra("active_position", -1);
        isFromZanActive = getIntent().getBooleanExtra("enter_from_zan_active", false);
        myUserId = UserManager.getInstance().getUid();

        // Example: a null or empty routerUid becomes "0".
        targetUid = StringUtil.isEmpty(routerUid) ? "0" : routerUid;
        layoutManager = new VirtualLayoutManager(this);
        // The header adapter shares this RecyclerView's recycled view pool and the
        // VirtualLayoutManager, and is then installed with the module dividers.
        headerAdapter = new UserHeaderDelegateAdapter(this, rv_header.getRecycledViewPool(), layoutManager);
        // A zero change duration makes header updates, such as the fan count rewritten after a
        // follow, redraw in place without a cross-fade.
        if (rv_header.getItemAnimator() != null) {
            rv_header.getItemAnimator().setChangeDuration(0);
        }
        rv_header.addItemDecoration(new ModuleDivider(mContext, headerAdapter.getAdapters()));
        rv_header.setLayoutManager(layoutManager);
        rv_header.setAdapter(headerAdapter);

        // userId has not been filled from the profile yet here; applyHomeData repeats this say-hi
        // visibility choice after the profile loads.
        if (myUserId == userId) {
            ll_sayhi.setVisibility(View.GONE);
        } else if (getSayHi(mContext) == 1) {
            ll_sayhi.setVisibility(View.VISIBLE);
        } else {
            ll_sayhi.setVisibility(View.GONE);
        }
        // This spinner is used only by updateBlacklist, which sets its message per action.
        loadingDialog = DialogUtil.createProgressDialog(mContext);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCanceledOnTouchOutside(false);
        initUnfollowPopup();

        tv_edit.setTextColor(ConfigHelper.getColorMainInt(mContext));
        iv_edit.setImageDrawable(DrawableUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.edit_info), ConfigHelper.getColorMainInt(mContext)));

        setUniversalTitle(tv_title_username);

        // While the settings report getInReview() == 1, the gift (like) button is hidden.
        if (SettingsManager.getInstance().getInReview() == 1) {
            llLike.setVisibility(View.GONE);
        } else {
            llLike.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the unfollow popup once and reuses it. A tap on its content sends an unfollow (state
     * 0), or opens login when logged out. A PopupWindow needs a background drawable to dismiss on
     * outside taps, so a transparent one is set.
     */
    private void initUnfollowPopup() {
        if (followDialog == null) {
            followDialog = DialogUtil.createProgressDialog(mContext);
            followDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        unfollowPopupView = LayoutInflater.from(mContext).inflate(R.layout.item_unfollow_user, null);
        unfollowPopup = new PopupWindow(unfollowPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        unfollowPopup.setContentView(unfollowPopupView);
        unfollowPopup.setTouchable(true);
        unfollowPopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent)));
        unfollowPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLogin()) {
                    followDialog.setMessage("正在取消关注...");
                    unfollowPopup.dismiss();
                    requestFollowChange(0);
                } else {
                    startLogin();
                }
            }
        });
    }

    /**
     * For personal profiles the scroll position drives the title bar: fraction = currentY / maxY,
     * so currentY 150 of maxY 300 gives 0.5, which goes to ColorBlender with white for the bar and
     * with #333333 for the title text. At fraction 1 the divider appears and the icons turn grey.
     * Other profiles only recolour the title text over the first 200 px, for example currentY 50
     * gives 0.25; past 200 nothing is updated.
     */
    private void initScrollListener() {
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (isUser == 1) {
                    float fraction = (float) currentY / maxY;
                    rl_title.setBackgroundColor(ColorBlender.INSTANCE.blend(ContextCompat.getColor(mContext, R.color.white), fraction));
                    updateTitleColor(fraction);
                    if (fraction == 1) {
                        divider_bottom.setVisibility(View.VISIBLE);
                        updateBackIcons(0);
                    } else {
                        divider_bottom.setVisibility(View.GONE);
                        updateBackIcons(1);
                    }
                } else {
                    if (currentY <= 200) {
                        float fraction = (float) currentY / 200;
                        updateTitleColor(fraction);
                    }
                }
            }
        });
    }

    /**
     * Rewrites the username and remark each time it is called, then colours both with #333333 and
     * the fraction through ColorBlender. applyExtItem calls it with 0 when the profile arrives.
     */
    private void updateTitleColor(float fraction) {
        if (!StringUtil.isEmpty(remarkName)) {
            tv_title_bakname.setText("（" + remarkName + "）");
            tv_title_bakname.setVisibility(View.VISIBLE);
        } else {
            tv_title_bakname.setText("");
            tv_title_bakname.setVisibility(View.GONE);
        }
        tv_title_username.setText(username);
        tv_title_bakname.setTextColor(ColorBlender.INSTANCE.blend(ContextCompat.getColor(mContext, R.color.color_333333), fraction));
        tv_title_username.setTextColor(ColorBlender.INSTANCE.blend(ContextCompat.getColor(mContext, R.color.color_333333), fraction));
    }

    /**
     * A personal profile gets a transparent bar over the content, and its 50 dp height is handed
     * to ScrollableLayout as the toolbar height. Any other profile gets a white bar with a
     * divider, and the scroll layout is pushed 50 dp down by a top margin.
     */
    private void updateTitleBarStyle(int isUser) {
        // isUser 1个人，其余为企业
        if (isUser == 1) {
            updateBackIcons(isUser);
            rl_title.setBackgroundColor(0);
            divider_bottom.setVisibility(View.GONE);
            scrollableLayout.setToolbarHeight(DensityUtil.dpToPx(this, 50.0F));
        } else {
            divider_bottom.setVisibility(View.VISIBLE);
            rl_title.setBackgroundColor(Color.WHITE);
            updateBackIcons(isUser);
            ((RelativeLayout.LayoutParams) scrollableLayout.getLayoutParams()).topMargin = DensityUtil.dpToPx(this, 50.0F);
        }
    }

    /**
     * 1 tints the back and share icons white for use over the dark header; any other value tints
     * them #666666 for use over a white bar.
     */
    private void updateBackIcons(int expanded) {
        if (expanded == 1) {
            icon_arrow_left.setImageDrawable(DrawableUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_left_expand), ContextCompat.getColor(mContext, R.color.white)));
            icon_more.setImageDrawable(DrawableUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.icon_share_collapse_white), ContextCompat.getColor(mContext, R.color.white)));
        } else {
            icon_arrow_left.setImageDrawable(DrawableUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_left_expand), ContextCompat.getColor(mContext, R.color.color_666666)));
            icon_more.setImageDrawable(DrawableUtil.tint(ContextCompat.getDrawable(mContext, R.mipmap.icon_share_collapse_white), ContextCompat.getColor(mContext, R.color.color_666666)));
        }
    }


    /**
     * ButterKnife routes the listed view ids here, and each case hands off to one helper.
     */
    @OnClick({R.id.rl_finish, R.id.tv_chat_operation, R.id.ll_userinfo_edit, R.id.ll_follow_operation,
            R.id.ll_sayhi, R.id.ll_unfollow_operation, R.id.rl_share, R.id.ll_like})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                onBackPressed();
                break;
            case R.id.ll_userinfo_edit:
                openEditOrDetail();
                break;
            case R.id.ll_like:
                openGiftDialog();
                break;
            case R.id.tv_chat_operation:
                openChat();
                break;
            case R.id.ll_follow_operation:
                followUser();
                break;
            case R.id.ll_unfollow_operation:
                showUnfollowPopup();
                break;
            case R.id.rl_share:
                shareProfile();
                break;
            case R.id.ll_sayhi:
                sendSayHiRequest();
                break;
        }
    }

    /**
     * Looks for the first head module of type 140 and converts its data to a NoDataEntity. When
     * tabs exist, it shows the pager and the viewer-dependent buttons. Without tabs, it shows the
     * message panel and freezes scrolling. All of this is skipped during an album-result reload,
     * as described in onActivityResult.
     */
    private void applyHomeData(CompanyActivityEntity.DataEntity dataEntity) {
        List<ModuleItemEntity> top = dataEntity.getHead();
        NoDataEntity enity = null;
        // The loop stops at the first match, so only one module of type 140 is used.
        for (int i = 0; top != null && i < top.size(); i++) {
            ModuleItemEntity moduleItemEntity = top.get(i);
            if (moduleItemEntity.getType() == 140) {
                enity = getInfoFlowEntity(moduleItemEntity.getData(), NoDataEntity.class);
                break;
            }
        }
        if (!needRefresh) {
            if (tabs != null && tabs.size() > 0) {
                mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                ll_blacklist.setVisibility(View.GONE);

                if (myUserId == userId) {
                    ll_sayhi.setVisibility(View.GONE);
                } else {
                    // Another user's page always shows the operation bar here, even if an earlier
                    // load without tabs had hidden it.
                    if (ll_userinfo_operation.getVisibility() == View.GONE) {
                        ll_userinfo_operation.setVisibility(View.VISIBLE);
                    }
                    if (getSayHi(mContext) == 1) {
                        ll_sayhi.setVisibility(View.VISIBLE);
                    } else {
                        ll_sayhi.setVisibility(View.GONE);
                    }
                }
                setupTabs();
                updateUserInfoButtons();
            } else {
                mPagerSlidingTabStrip.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                ll_blacklist.setVisibility(View.VISIBLE);
                ll_userinfo_edit.setVisibility(View.GONE);
                ll_sayhi.setVisibility(View.GONE);
                // With no tabs, the operation buttons appear only when the type-140 module is
                // present, and its type and text fill the message panel's image and label.
                if (enity != null) {
                    ll_userinfo_operation.setVisibility(View.VISIBLE);
                    if (getSayHi(mContext) == 1) {
                        ll_sayhi.setVisibility(View.VISIBLE);
                    } else {
                        ll_sayhi.setVisibility(View.GONE);
                    }
                    updateUserInfoButtons();
                    iv_black_msg.setImageResource(NoDataEntity.getImg(enity.getType()));
                    tv_black_msg.setText(enity.getText());
                } else {
                    ll_userinfo_operation.setVisibility(View.GONE);
                    ll_sayhi.setVisibility(View.GONE);
                }

                // Without a pager there is no inner list for ScrollableLayout to hand scrolling
                // to, so scrolling is switched off.
                scrollableLayout.setCanScroll(false);
            }
        }
        needRefresh = false;
    }

    /**
     * 打招呼
     *
     * @param headerUserId 对方userId
     * @param notifyTextId 话术
     */
    private void sendSayHi(int headerUserId, int notifyTextId) {
        HttpManager.getInstance().create(PaiService.class).sendPaiHi(headerUserId, notifyTextId).enqueue(new ApiCallback<BaseEntity<PaiChatEntity.PaiChatData>>() {

            @Override
            public void onAfter() {
            }

            @Override
            public void onFail(Call<BaseEntity<PaiChatEntity.PaiChatData>> call, Throwable t, int code) {
            }

            @Override
            public void onSuc(BaseEntity<PaiChatEntity.PaiChatData> res) {
                if (ChatConfig.chatMode == 1) {
                    PaiChatHelper.showPaiChat(res.getData());
                } else {
                    PaiChatEntity.PaiChatData paiChatData = res.getData();
                    if (paiChatData != null) {
                        // message可能为空，为空后阻断发送action的进行
                        String message = paiChatData.getMessage();
                        // A null or empty message stops the chat send, but the greeting request
                        // itself has already succeeded.
                        if (message != null && message.length() > 0) {
                            ChatMessageSender.INSTANCE.sendPaiChat(paiChatData, new ImCallbacks.SendListener() {
                                @Override
                                public void onSuccess(@NonNull QfMessage qfMessage) {

                                }

                                @Override
                                public void onFailure(@NonNull QfMessage qfMessage, int code, @NonNull String error) {

                                }
                            });
                        }
                    }
                }

                Toast.makeText(PersonHomeActivity.this, "打招呼成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<PaiChatEntity.PaiChatData> baseEntity, int ret) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful album result reloads the page; needRefresh stops that one
        // applyHomeData from rebuilding the tabs.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ALBUM_CODE) {
            try {
                // The flag must be set before the request because applyHomeData reads it only when
                // the asynchronous response arrives.
                needRefresh = true;
                getData();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * On the viewer's own page the edit entry replaces the operation bar; on any other page the
     * operation bar shows, with the follow or unfollow button chosen by isFollow.
     */
    private void updateUserInfoButtons() {
        // 此用户为登录用户
        if (myUserId == userId) {
            ll_userinfo_operation.setVisibility(View.GONE);
            ll_userinfo_edit.setVisibility(View.VISIBLE);
        } else {
            ll_userinfo_operation.setVisibility(View.VISIBLE);
            updateFollowButtons();
        }
        if (isServiceAccount == 1) {
            tvChat.setText("消息");
        } else {
            tvChat.setText("聊天");
        }
    }

    /**
     * Copies the ext section into the fields that setupTabs, the share panel and the click
     * handlers read. getData calls it before applyHomeData so that setupTabs sees the new tabs and
     * privacy values. A personal profile gets a black root background with a dark status bar; any
     * other gets white with a light one.
     */
    private void applyExtItem(CompanyActivityEntity.ExtItemEntity ext) {
        if (ext != null) {
            this.inHerBlacklist = ext.getIn_her_blacklist();
            tabs = ext.getTabs();
            isFollow = ext.getIs_follow();
            isBeFollowed = ext.getIs_be_followed();
            isServiceAccount = ext.getIs_service_account();
            isUser = ext.getIs_user();
            // The title username and remark are refreshed only when the response includes a user
            // object.
            if (ext.getUser() != null) {
                this.username = ext.getUser().getUsername();
                this.avatarUrl = ext.getUser().getAvatar();
                remarkName = ext.getRemark_name();
                tv_title_username.setText(username);
                updateTitleColor(0);
            }
            this.isJoinMeet = ext.getIs_join_meet();
            PrivacyEntity privacy = ext.getHome_page_privacy();
            userListHowLong = privacy.getUser_list_how_long();
            userListWho = privacy.getUser_list_who();
            shareBean = ext.getShare();
            inBlacklist = ext.getIn_blacklist();

            if (isUser == 1) {
                cl_root.setBackgroundColor(getResources().getColor(R.color.black));
                StatusBarHelper.applyDarkTheme(this);
            } else {
                cl_root.setBackgroundColor(getResources().getColor(R.color.white));
                StatusBarHelper.applyLightTheme(this);
            }
        }
    }

    private void updateFollowButtons() {
        if (isFollow == 0) {
            ll_follow_operation.setVisibility(View.VISIBLE);
            ll_unfollow_operation.setVisibility(View.GONE);
        } else {
            ll_follow_operation.setVisibility(View.GONE);
            ll_unfollow_operation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one fragment per tab type: types 1, 4 and 5 become BlendFragment with that type, 2
     * becomes AlbumFragment with the privacy and follow values, 3 becomes DataListFragment, and 6
     * becomes a web page from the tab's URL. Example: tab types [1, 3, 6] give three pages with
     * dataListTabIndex 1.
     */
    private void setupTabs() {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        final List fragments = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            switch (tabs.get(i).getType()) {
                case 1:
                    fragments.add(BlendFragment.newInstance(userId, 1));
                    break;
                case 2:
                    fragments.add(AlbumFragment.newInstance(userId, userListWho, userListHowLong, isFollow, isBeFollowed));
                    break;
                case 3:
                    fragments.add(DataListFragment.newInstance(userId));
                    dataListTabIndex = i;
                    break;
                case 4:
                    fragments.add(BlendFragment.newInstance(userId, 4));
                    break;
                case 5:
                    fragments.add(BlendFragment.newInstance(userId, 5));
                    break;
                case 6:
                    fragments.add(SystemWebViewFragment.newInstanceWithToolbar(tabs.get(i).getUrl(), "", false, true));
                    break;
            }
        }
        pagerAdapter = new CompanyActivityPagerAdapter(getSupportFragmentManager(), tabs, fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching nearby tabs
        // does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        if (fragments.size() > 0) {
            // ScrollableLayout scrolls whichever container it is told is current. This cast, and
            // the one in onPageSelected, need every fragment built above to implement
            // ScrollableContainer.
            scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableContainer) fragments.get(0));
        }
        mPagerSlidingTabStrip.setViewPager(mViewPager);

        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableContainer) fragments.get(position));
            }
        });
        // An "enter_jiayou" entry opens the data-list page, but only when such a tab was built;
        // otherwise the first page stays selected.
        if ("enter_jiayou".equals(enterType) && dataListTabIndex != -1) {
            mViewPager.setCurrentItem(dataListTabIndex);
        }
    }

    // 用户信息点击控件
    private void openEditOrDetail() {
        // A logged-in viewer who has joined the meet (isJoinMeet == 1) opens
        // EditPersonInfoActivity with type 3; anyone else logged in opens PersonDetailActivity.
        if (UserManager.getInstance().isLogin()) {
            if (isJoinMeet == 1) {
                Intent intent = new Intent(mContext, EditPersonInfoActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, PersonDetailActivity.class);
                startActivity(intent);
            }
        } else {
            startLogin();
        }
    }

    // 礼物
    private void openGiftDialog() {
        // The field is cleared after showing, so each tap creates a fresh GiftDialog. The gift
        // source names the profile's userId as both the receiver and the target.
        if (UserManager.getInstance().isLogin()) {
            if (giftDialog == null) {
                giftDialog = new GiftDialog();
            }
            GiftSourceEntity giftSourceEntity = new GiftSourceEntity();
            giftSourceEntity.setType(4);
            giftSourceEntity.setToUid(userId);
            giftSourceEntity.setTargetId(userId);
            giftDialog.showGift(getSupportFragmentManager(), giftSourceEntity);
            giftDialog = null;
        } else {
            startLogin();
        }
    }

    /**
     * Pairs with the bus registration in init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(UserInfoEvent event) {
        headerAdapter.updateUserInfo(event.getUserInfo());
    }

    /**
     * Rebuilds the tabs at once, and reloads the profile only when the gift result reports success
     * (getIsSuccess() == 1).
     */
    public void onEvent(GiftResultEvent evt) {
        setupTabs();
        if (evt.getIsSuccess() == 1) {
            getData();
        }
    }

    /**
     * Rebuilds the tabs, then shows the loading view and fetches the profile again.
     */
    public void onEvent(ReloadEvent event) {
        setupTabs();
        mLoadingView.showLoading(false);
        getData();
    }

    /**
     * 私聊
     */
    private void openChat() {
        // ChatActivity receives the uid as a string, plus the name and avatar taken from the last
        // profile load.
        if (UserManager.getInstance().isLogin()) {
            Intent chatIntent = new Intent(mContext, ChatActivity.class);
            chatIntent.putExtra("uid", "" + userId);
            chatIntent.putExtra("nickname", username);
            chatIntent.putExtra("headimagename", avatarUrl);
            startActivity(chatIntent);
        } else {
            startLogin();
        }
    }

    /**
     * 关注
     */
    private void followUser() {
        // A value of 1 in inHerBlacklist means the other user refused follows, so only a toast is
        // shown and no request is sent.
        if (UserManager.getInstance().isLogin()) {
            if (inHerBlacklist == 1) {
                // 对方拒绝了你的关注
                Toast.makeText(mContext, "对方拒绝了你的关注", Toast.LENGTH_LONG).show();
            } else {
                followDialog.setMessage("正在关注...");
                requestFollowChange(1);
            }
        } else {
            startLogin();
        }
    }

    // 取消关注弹窗
    private void showUnfollowPopup() {
        // 获取控件的位置
        int[] location = new int[2];
        // Measuring with UNSPECIFIED specs gives the popup's natural size before it is shown,
        // which the offsets below need. Example: screenWidth 1080, popupWidth 240 and a button at
        // x 540 give (540 − 240) / 2 = 150, so x = 690; y places the popup one popup-height above
        // the button.
        ll_unfollow_operation.getLocationInWindow(location);
        // 测量PopupWindow
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        unfollowPopupView.measure(w, h);
        //获取PopupWindow的布局高度
        int popupHeight = unfollowPopupView.getMeasuredHeight();
        int popupWidth = unfollowPopupView.getMeasuredWidth();
        int x_location_at_center = (AppConfig.screenWidth / 2 - popupWidth) / 2;
        int popWindow_location_x = location[0] + x_location_at_center;
        LogUtil.d("location", "location[0]===>" + location[0] + "\nlocation[1]===>" + location[1]
                + "\nSCREENWIDTH===>" + AppConfig.screenWidth
                + "\npopWindow_location_x===>" + popWindow_location_x
                + "\npopWindow_height===>" + popupHeight
                + "\npopWindow_widht===>" + popupWidth);
        // 显示PopupWindow
        unfollowPopup.showAtLocation(scrollableLayout, Gravity.NO_GRAVITY, popWindow_location_x, location[1] - popupHeight);
        unfollowPopup.showAsDropDown(ll_unfollow_operation);
    }

    /**
     * Fetches the profile for targetUid. userId and hxId are read inside their own try, so a
     * missing user object leaves them unchanged and the rest still runs. A null data field shows
     * the empty view. A non-success ret or a network failure shows an error view whose tap closes
     * the activity.
     */
    private void getData() {
        mLoadingView.showLoading(false);
        HttpManager.getInstance().create(UserService.class).getProfile("" + targetUid).enqueue(new ApiCallback<BaseEntity<CompanyActivityEntity.DataEntity>>() {

            @Override
            public void onSuc(final BaseEntity<CompanyActivityEntity.DataEntity> resp) {
                if (resp.getData() != null) {
                    homeData = resp.getData();
                    CompanyActivityEntity.ExtItemEntity ext = resp.getData().getExt();
                    try {
                        if (ext.getUser() != null) {
                            CompanyActivityEntity.ExtItemEntity.UserInfo company = ext.getUser();
                            PersonHomeActivity.this.userId = company.getUser_id();
                            PersonHomeActivity.this.hxId = company.getHx_id() == null ? "" : company.getHx_id();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 1个人，其余为企业/店铺
                    if (resp.getData().getExt().getIs_user() == 1) {
                        headerAdapter.setData(resp.getData());
                        applyExtItem(ext);
                        applyHomeData(resp.getData());
                        updateTitleBarStyle(isUser);
                    } else {
                        flShopContainer.setVisibility(View.VISIBLE);
                        SystemWebViewFragment fragment = SystemWebViewFragment.newInstanceWithBack(resp.getData().getExt().getShare().getUrl(), "", true);
                        loadRootFragment(R.id.fl_shop_container, fragment);
                    }
                    // 此用户已注销
                    try {
                        // A logged-off account (is_logoff == 1) loses its operation and say-hi
                        // buttons even after applyHomeData has shown them.
                        if (resp.getData().getExt().getIs_logoff() == 1) {
                            ll_userinfo_operation.setVisibility(View.GONE);
                            ll_sayhi.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mLoadingView.dismissLoadingView();
                } else {
                    mLoadingView.showEmpty();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<CompanyActivityEntity.DataEntity> baseEntity, int ret) {
                if (mLoadingView != null) {
                    mLoadingView.showFailedMessage(false, baseEntity.getText());
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFail(Call<BaseEntity<CompanyActivityEntity.DataEntity>> call, Throwable t, int ret) {
                if (mLoadingView != null) {
                    mLoadingView.showFailed(false, ret);
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * Converts an info-flow module's data by writing the fastjson JSONObject back to text and
     * parsing that text as cls. Data that is not a JSONObject raises ClassCastException and yields
     * null. The result is an unchecked cast to the caller's type.
     */
    private <T> T getInfoFlowEntity(Object value, Class cls) {
        try {
            return (T) JSON.parseObject(((JSONObject) value).toJSONString(), cls);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * state 1 follows and state 0 unfollows. Both buttons and the popup are disabled until
     * onAfter, which blocks repeated taps while the request runs. The progress dialog is dismissed
     * before show so that it restarts with the message just set.
     */
    private void requestFollowChange(final int state) {
        ll_follow_operation.setEnabled(false);
        ll_unfollow_operation.setEnabled(false);
        unfollowPopupView.setEnabled(false);

        if (followDialog != null) {
            if (followDialog.isShowing()) {
                followDialog.dismiss();
            }
            followDialog.show();
        }
        HttpManager.getInstance().create(UserService.class).followUser(userId + "", state).enqueue(new ApiCallback<BaseEntity<String>>() {

            @Override
            public void onSuc(BaseEntity<String> res) {
                // Only ret 0 changes any local state. FollowStateEvent and FollowChangedEvent are
                // posted on every success; a zan entry additionally posts ZanFollowEvent,
                // otherwise a 24-hour or total-active entry posts ActiveFollowEvent.
                if (res.getRet() == 0) {
                    if (shareDialog != null) {
                        shareDialog.setFollowed(state == 1);
                    }
                    isFollow = state;
                    MyApplication.getBus().post(new FollowStateEvent(String.valueOf(userId), state));
                    updateFollowButtons();
                    if (isFromZanActive) {
                        ZanFollowEvent followEvent = new ZanFollowEvent();
                        followEvent.setActivePosition(activePosition);
                        followEvent.setFollowState(state);
                        followEvent.setFromZan(isFromZanActive);
                        followEvent.setBeFollowed(isBeFollowed);
                        followEvent.setUserListHowLong(userListHowLong);
                        followEvent.setUserListWho(userListWho);
                        MyApplication.getBus().post(followEvent);
                    } else if (isFrom24Active || isFromTotalActive) {
                        ActiveFollowEvent followEvent = new ActiveFollowEvent();
                        followEvent.setActivePosition(activePosition);
                        followEvent.setFrom24Active(isFrom24Active);
                        followEvent.setFromTotalActive(isFromTotalActive);
                        followEvent.setFollowState(state);
                        followEvent.setBeFollowed(isBeFollowed);
                        followEvent.setUserListHowLong(userListHowLong);
                        followEvent.setUserListWho(userListWho);
                        MyApplication.getBus().post(followEvent);
                    }
                    // The tracking call is made for follows only, never for unfollows.
                    if (state == 1) {
                        AdTracker.INSTANCE.trackEvent(mContext, 2);
                    }
                    MyApplication.getBus().post(new FollowChangedEvent(userId, state));

                }
            }

            @Override
            public void onOtherRet(BaseEntity<String> baseEntity, int ret) {
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int ret) {
            }

            @Override
            public void onAfter() {
                // Re-enables the controls whatever the outcome, undoing the disabling at the start
                // of the request.
                ll_follow_operation.setEnabled(true);
                ll_unfollow_operation.setEnabled(true);
                unfollowPopupView.setEnabled(true);

                if (followDialog != null && followDialog.isShowing()) {
                    followDialog.dismiss();
                }
                // The shown fan count is changed locally by ±1 without a refetch; for example "12"
                // becomes "13" after a follow. Only a change the server accepted (isFollow then
                // equals state) counts; any parse or shape problem is caught and the count is left
                // as it was.
                if (isFollow != state) {
                    return;
                }
                try {
                    List<ModuleItemEntity> top = homeData.getTop();
                    // The head item is expected at index 0 of top; an empty list or a
                    // non-JSONObject entry throws and is caught below.
                    ModuleItemEntity moduleItemEntity = homeData.getTop().get(0);
                    PersonHeadItemEntity headItemEntity = getInfoFlowEntity(moduleItemEntity.getData(), PersonHeadItemEntity.class);
                    int fans = Integer.parseInt(headItemEntity.getFans());
                    headItemEntity.setFans((state == 0 ? "" + (fans - 1) : "" + (fans + 1)));
                    // The edited item is stored back as parsed JSON rather than as the entity, so
                    // getInfoFlowEntity can convert it again on the next follow change.
                    moduleItemEntity.setData(JSON.parse(JSON.toJSONString(headItemEntity)));
                    top.set(0, moduleItemEntity);
                    homeData.setTop(top);
                    headerAdapter.setData(homeData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Updates the title and header name in place without reloading the profile.
     */
    public void onEvent(NameChangeEvent changeEvent) {
        tv_title_username.setText(changeEvent.getUserName());
        headerAdapter.setUserName(changeEvent.getUserName());
    }

    private void shareProfile() {
        // shareBean is set only by a personal-profile load, so until then a tap just shows a
        // loading toast.
        if (shareBean == null) {
            Toast.makeText(mContext, "数据加载中", Toast.LENGTH_SHORT).show();
            return;
        }
        String title = shareBean.getTitle();
        // An empty server title falls back to the username plus a personal-page or company-page
        // phrase chosen by isUser.
        if (StringUtil.isEmpty(title)) {
            if (isUser == 1) {
                title = username + "的个人主页，快来关注吧";
            } else {
                title = username + "的企业主页，快来关注吧";
            }
        }
        String desc = shareBean.getContent();
        if (StringUtil.isEmpty(desc)) {
            desc = getString(R.string.share_default_content);
        }
        String url = shareBean.getUrl();
        String pic = shareBean.getPic();
        // The dialog is built on first use, so its blacklist, unfollow and report flags reflect
        // the state at that moment; later follow changes reach it only through setFollowed.
        if (shareDialog == null) {
            shareDialog = new ShareDialog.Builder(mContext, 9)
                    .setShowBlacklist(UserManager.getInstance().getUid() != userId)
                    .setShowUnfollow(UserManager.getInstance().getUid() != userId && isFollow == 1)
                    .setShowReport(userId != myUserId)
                    .setShowAdmin(SettingsManager.getInstance().getIsAdmin() == 1)
                    .build();
        }

        ShareEntity shareEntity = new ShareEntity(String.valueOf(userId), title, url, desc, pic, 2, 0, 0, 1, shareBean.getDirect());
        shareEntity.setUserName(username);
        shareEntity.setUserAvatar(avatarUrl);
        shareEntity.setIsUser(isUser);

        LocalShareEntity localShare = new LocalShareEntity(url, 9,
                String.valueOf(userId), inBlacklist == 1, remarkName, username, null);
        localShare.setReportBelongId(userId);
        // The report type is 1 for a personal profile and 2 for any other.
        if (isUser == 1) {
            localShare.setReportType(1);
        } else {
            localShare.setReportType(2);
        }
        localShare.setReportUid(userId);

        // The author id is added only for admins (getIsAdmin() == 1), matching the admin option in
        // the builder.
        if (SettingsManager.getInstance().getIsAdmin() == 1) {
            localShare.setAuthorId(userId);
        }
        shareDialog.showShare(shareEntity, localShare, null);
        // The listener is set again on every share tap, replacing the previous one.
        shareDialog.setOnDialogListener(new ShareDialogListener() {
            @Override
            public void onBlacklistAdd() {
                super.onBlacklistAdd();
                if (!UserManager.getInstance().isLogin()) {
                    startLogin();
                    return;
                }
                if (actionDialog == null) {
                    actionDialog = new ActionDialog(mContext);
                }
                actionDialog.show(username, "确定", "取消");
                actionDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateBlacklist(0, String.valueOf(userId));
                        actionDialog.dismiss();
                    }
                });
                actionDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionDialog.dismiss();
                    }
                });
            }

            @Override
            public void onBlacklistRemove() {
                // Removing from the blacklist sends type 1 at once, with no confirmation step.
                super.onBlacklistRemove();
                if (!UserManager.getInstance().isLogin()) {
                    startLogin();
                    return;
                }
                updateBlacklist(1, String.valueOf(userId));
            }
        });
    }

    /**
     * 黑名单
     *
     * @param type 1 - 移除黑名单 | 0 - 拉入黑名单
     */
    private void updateBlacklist(final int type, String uids) {

        // The request helper is created once and reused. A type other than 0 or 1 leaves the
        // dialog message and action text from the previous call. The share button stays
        // unclickable until onAfter.
        if (blacklistRequest == null) {
            blacklistRequest = new BlacklistRequest();
        }
        if (type == 1) {
            this.blacklistActionText = "移出黑名单";
            loadingDialog.setMessage("正在移出黑名单...");
        } else if (type == 0) {
            this.blacklistActionText = "拉进黑名单";
            loadingDialog.setMessage("正在加入黑名单...");
        }
        rl_share.setClickable(false);
        loadingDialog.show();
        blacklistRequest.request(type + "", uids, new ApiCallback<BaseEntity<Void>>() {

            @Override
            public void onAfter() {
                // The toast shows whatever resultText the result callback stored; onSuc sets the
                // action text plus "成功", or "失败" if the local update throws.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (rl_share != null) {
                    rl_share.setClickable(true);
                }
                Toast.makeText(mContext, resultText, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuc(BaseEntity<Void> resp) {
                try {
                    // After the server accepts the change, the local IM blacklist entry keyed by
                    // hxId and inBlacklist are updated to match; adding also marks the share
                    // dialog as not followed.
                    if (type == 1) {
                        ContactBlacklist.removeFromBlacklist(hxId);
                        inBlacklist = 0;
                    } else if (type == 0) {
                        ContactBlacklist.addToBlacklist(hxId);
                        inBlacklist = 1;
                        if (shareDialog != null) {
                            shareDialog.setFollowed(false);
                        }
                    }
                    PersonHomeActivity.this.resultText = PersonHomeActivity.this.blacklistActionText + "成功";
                } catch (Exception e) {
                    PersonHomeActivity.this.resultText = PersonHomeActivity.this.blacklistActionText + "失败";
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int ret) {
                PersonHomeActivity.this.resultText = "" + mContext.getString(R.string.http_request_failed);
            }

            @Override
            public void onOtherRet(BaseEntity<Void> baseEntity, int ret) {
                PersonHomeActivity.this.resultText = "" + baseEntity.getText();
            }
        });
    }

    /**
     * Marks the login intent with PERSON_HOME = 1 so the login screen knows where it was opened
     * from.
     */
    private void startLogin() {
        Intent intent2Login = new Intent(mContext, LoginActivity.class);
        intent2Login.putExtra("PERSON_HOME", 1);
        mContext.startActivity(intent2Login);
    }

    /**
     * Same remark display as updateTitleColor, and the new remark is also pushed into the header
     * adapter.
     */
    public void onEvent(RemarkEvent remarkEvent) {
        remarkName = remarkEvent.getRemarkName();
        if (!StringUtil.isEmpty(remarkName)) {
            tv_title_bakname.setText("（" + remarkName + "）");
            tv_title_bakname.setVisibility(View.VISIBLE);
        } else {
            tv_title_bakname.setVisibility(View.GONE);
            tv_title_bakname.setText("");
        }
        headerAdapter.setRemarkName(remarkName);
    }

    public void onEvent(RefreshHeaderEvent headerEvent) {
        headerAdapter.refreshHeader();
    }

    // 是否开启打招呼
    public int getSayHi(Context context) {
        try {
            Global_icon global_icon = ConfigProvider.getInstance(context).getConfig().getOther_setting().getGlobal_icon();
            if (global_icon != null) {
                Chat chat = global_icon.getChat();
                if (chat != null) {
                    return chat.getSay_hi();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Fetches the greeting list for userId behind a spinner that is built once. A non-empty list
     * opens PaiGreetDialog tagged with TAG; an empty or null list shows the server's text instead.
     * The greeting itself is sent later, from onEvent(PaiGreetEvent).
     */
    private void sendSayHiRequest() {
        if (sayHiDialog == null) {
            sayHiDialog = DialogUtil.createProgressDialog(PersonHomeActivity.this);
            sayHiDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            sayHiDialog.setMessage("正在加载中...");
        }
        if (sayHiDialog != null) {
            sayHiDialog.show();
        }
        HttpManager.getInstance().create(PaiService.class).getPaiHiList(userId).enqueue(new ApiCallback<BaseEntity<List<PaiHiEntity.PaiHiData>>>() {
            @Override
            public void onAfter() {
                if (sayHiDialog != null && sayHiDialog.isShowing()) {
                    sayHiDialog.dismiss();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<PaiHiEntity.PaiHiData>>> call, Throwable t, int ret) {
            }

            @Override
            public void onSuc(BaseEntity<List<PaiHiEntity.PaiHiData>> res) {
                if (res.getData() != null && res.getData().size() > 0) {
                    if (paiGreetDialog == null) {
                        paiGreetDialog = new PaiGreetDialog(mContext, TAG);
                    }
                    paiGreetDialog.show(userId, res.getData());
                } else {
                    Toast.makeText(mContext, res.getText() + "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<PaiHiEntity.PaiHiData>> baseEntity, int ret) {
                // No ret value changes the screen: the two listed codes and all others end without
                // any action.
                switch (ret) {
                    case 1560:
                        break;
                    case 1561:
                        break;
                }
            }
        });
    }

    /**
     * The greet dialog is closed on every such event, but the hi is sent only when the event
     * carries this activity's TAG.
     */
    public void onEvent(PaiGreetEvent event) {
        if (paiGreetDialog != null && paiGreetDialog.isShowing()) {
            paiGreetDialog.dismiss();
        }
        LogUtil.d(TAG, "PaiGreetEvent");
        if (event.getTag().equals(TAG)) {
            sendSayHi(event.getUid(), event.getNotifytext_id());
        }
    }
}
