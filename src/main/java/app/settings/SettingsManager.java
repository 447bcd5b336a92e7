/*
 * Caches server settings for the whole app by combining an init-index response and a user/token
 * response into one BaseSettingDataEntity held in a static field. Each setting is read through a
 * getter that returns a fixed default while that part of the cache is missing. Callers go through
 * refresh, which registers a listener, drops the user part once the three-hour interval has
 * passed, and then calls loadSettings. loadSettings answers listeners at once when isSettingsReady
 * holds. Otherwise it fires both requests together, merges the pair through updateSettings and
 * notifies listeners with true or false. After a successful load that reports login status 1, a
 * pending flag set by refresh triggers one extra fetch of the user's data.
 */
package app.settings;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qianfan.qfim.qiniu.uploadtoken.QiNiuTokenProvider;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.BaseSettingDataEntity;
import com.qianfanyun.base.entity.InitIndexEntity;
import com.qianfanyun.base.entity.QfAdEntity;
import com.qianfanyun.base.entity.user.PhoneLimitEntity;
import com.qianfanyun.base.entity.user.UserInfoEntity;
import com.tencent.mmkv.MMKV;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.api.service.InitIndexApi;
import app.api.service.UserService;
import app.api.callback.ApiCallback;
import app.base.core.net.rx.RxSchedulers;
import app.base.core.net.rx.SettingsObserver;
import app.base.core.net.rx.ThreadSchedulers;
import renvovex.ApiConfig;
import app.base.core.util.settings.listener.ListenerRegistry;
import app.common.http.HttpManager;
import app.common.account.user.UserManager;
import lib.common.util.LogUtil;
import lib.common.util.prefs.PrefsHelper;
import app.image.net.ImageHeaders;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import retrofit2.Call;

public class SettingsManager {
    /**
     * 单位毫秒
     */
    public static final long REFRESH_INTERVAL = 3 * 60 * 60 * 1000L;

    /**
     * Set from outside this class; isX5CoreEnabled reports the core as usable only when both of
     * these flags and the server flag are set.
     */
    public static boolean x5Loaded = false;
    public static boolean x5Ready = false;

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference before the
     * constructor has finished.
     */
    private static volatile SettingsManager instance;
    /**
     * Starts null. setInitIndexEntity and setUserInfoEntity create it on first write and only
     * replace non-null parts, so it keeps its last known values until clearUserInfo or clearAll
     * null them. Instance-synchronized getters read it under the singleton's monitor, while
     * loadSettings uses the class monitor only to guard loading.
     */
    private static BaseSettingDataEntity settingData;
    /**
     * Zero at start, so the first refresh call always exceeds REFRESH_INTERVAL and clears the user
     * part.
     */
    private long lastRefreshTime = 0;
    private ListenerRegistry listenerRegistry = new ListenerRegistry();
    /**
     * True while the zipped request is in flight. It is set under the class lock in loadSettings
     * and reset in onAfter, so a second loadSettings call does not start a parallel request.
     */
    private boolean loading = false;
    /**
     * Set by refresh when the interval expires; refreshUserData sends its request only while this
     * is true.
     */
    private boolean needRefresh = false;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private SettingsManager() {
    }

    /**
     * The first null check skips locking once the object exists. The second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the user's view data with argument 0 and passes it to UserManager. It is called only
     * after a successful settings load that reports login status 1, and it does nothing unless
     * refresh has flagged a pending refresh.
     */
    private void refreshUserData() {
        if (needRefresh) {
            HttpManager.getInstance().create(UserService.class).getUserView(0).enqueue(new ApiCallback<BaseEntity<UserDataEntity>>() {
                @Override
                public void onAfter() {
                    // The flag is cleared here rather than in onSuc, so a failed request also uses
                    // it up; the next fetch waits for the next expired interval.
                    needRefresh = false;
                }

                // Failures and other return codes are ignored, so the user data held by
                // UserManager stays as it was.
                @Override
                public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable e, int errorType) {
                }

                @Override
                public void onSuc(BaseEntity<UserDataEntity> res) {
                    UserDataEntity userDataEntity = res.getData();
                    UserManager.getInstance().setUserData(userDataEntity);
                }

                @Override
                public void onOtherRet(BaseEntity<UserDataEntity> res, int errorType) {
                }
            });
        }
    }

    /**
     * Returns the shared cache directly. It can be null before the first write, and its parts can
     * be null after clearUserInfo or clearAll.
     */
    public static BaseSettingDataEntity getSettingData() {
        return settingData;
    }

    /**
     * Replaces the whole cache, including any parts already loaded, and returns the same entity so
     * the call can be chained.
     */
    public static BaseSettingDataEntity setSettingData(BaseSettingDataEntity entity) {
        settingData = entity;
        return entity;
    }

    /**
     * Runs at most one network load at a time. When the cache already passes isSettingsReady,
     * registered listeners are told true without a request. Otherwise nothing is written until
     * both responses arrive, because zip waits for one item from each source.
     */
    private void loadSettings() {
        if (isSettingsReady()) {
            listenerRegistry.notifyListeners(true);
            return;
        }
        // The class lock covers the loading check and the set together, so two threads cannot both
        // see false and both start a request.
        synchronized (SettingsManager.class) {
            //防止重复请求
            if (loading) return;
            loading = true;
            // Both requests run side by side. If either source emits an error, zip fails as a
            // whole and listeners are told false.
            Observable.zip(HttpManager.getInstance().create(InitIndexApi.class).getInitIndex().compose(ThreadSchedulers.transformer()).compose(RxSchedulers.transformer()),
                    HttpManager.getInstance().create(UserService.class).getToken(ApiConfig.Companion.getParams()).compose(ThreadSchedulers.transformer()).compose(RxSchedulers.transformer()),
                    new BiFunction<InitIndexEntity, UserInfoEntity, BaseSettingDataEntity>() {
                        @Override
                        public BaseSettingDataEntity apply(InitIndexEntity initIndexEntity, UserInfoEntity userInfoEntity) throws Exception {
                            // A fresh entity only carries this pair to onSuccess. The cache itself
                            // is updated through updateSettings, which keeps earlier values for
                            // any null part.
                            BaseSettingDataEntity resultSettingData = new BaseSettingDataEntity();
                            resultSettingData.setInitIndexEntity(initIndexEntity);
                            resultSettingData.setUserInfoEntity(userInfoEntity);
                            return resultSettingData;
                        }
                    }).subscribe(new SettingsObserver<BaseSettingDataEntity>() {
                @Override
                public void onSuccess(BaseSettingDataEntity baseSettingDataEntity) {
                    LogUtil.d("hihihi-->onSuccess");
                    // Makes sure the cache object exists before merging; updateSettings would also
                    // create it on demand.
                    if (getSettingData() == null) {
                        setSettingData(new BaseSettingDataEntity());
                    }
                    updateSettings(baseSettingDataEntity.getInitIndexEntity(),
                            baseSettingDataEntity.getUserInfoEntity());
                    // Listeners hear success only after the merge, so getters called from their
                    // callbacks already return the new values.
                    listenerRegistry.notifyListeners(true);
                    // Reads the login status from the fresh response, not from the cache. With
                    // status 1 the user data fetch runs, but only if refresh set needRefresh.
                    if (baseSettingDataEntity.getUserInfoEntity().getLogin_status() == 1) {
                        refreshUserData();
                    }
                    // Stores the search mode under "last_search_mode" in preferences on every
                    // successful load, so the value also lives outside the in-memory cache.
                    PrefsHelper.getInstance().putInt("last_search_mode",
                            baseSettingDataEntity.getInitIndexEntity().getSearch_mode());
                }

                @Override
                public void onFail(Throwable e, int ret) {
                    // Both failure paths tell listeners false and leave the cache untouched.
                    listenerRegistry.notifyListeners(false);
                }

                @Override
                public void onAfter() {
                    // Resets loading so that a later loadSettings call can issue a new request.
                    loading = false;
                }

                @Override
                public void onOtherRet(BaseEntity<BaseSettingDataEntity> res, int ret) {
                    listenerRegistry.notifyListeners(false);
                }
            });
        }
    }

    /**
     * Each getter below follows the same pattern: it checks the cache and the relevant part, and
     * returns a fixed default when either is missing. Here the default is an empty string.
     */
    public synchronized String getDefaultNationalPrefix() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getDefault_national_prefix();
        }
        return "";
    }

    /**
     * Returns 0 until the user part has been loaded.
     */
    public synchronized int getVideoTimeMax() {
        if (settingData != null && settingData.getUserInfoEntity() != null) {
            return settingData.getUserInfoEntity().getVideo_time_max();
        }
        return 0;
    }

    /**
     * Returns null when the user part is missing, so callers must check for null.
     */
    public synchronized UserInfoEntity.FaceAuthLimitEntity getFaceAuthLimit() {
        if (settingData != null && settingData.getUserInfoEntity() != null) {
            return settingData.getUserInfoEntity().getFace_auth_limit();
        }
        return null;
    }

    /**
     * Appending "" turns the value into a String; a null reference from the entity comes back as
     * the text "null" rather than as an empty string.
     */
    public synchronized String getWalletNoticeUrl() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getWallet_notice_url() + "";
        }
        return "";
    }

    public synchronized int getFollowFeedRecommend() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getFollow_feed_recommend();
        }
        return 0;
    }

    public synchronized String getWapToken() {
        if (settingData != null && settingData.getUserInfoEntity() != null) {
            return settingData.getUserInfoEntity().getWapToken();
        }
        return "";
    }

    public synchronized String getForbidReason() {
        if (settingData != null && settingData.getUserInfoEntity() != null) {
            return settingData.getUserInfoEntity().getForbid_reason();
        }
        return "";
    }

    /**
     * Only the cache, its init part and the white-domain object are checked. When all three exist,
     * the list held by that object is returned as it is, possibly null; otherwise a new empty list
     * is returned.
     */
    public synchronized List<InitIndexEntity.WhiteDomain.Confirm> getWhiteDomainConfirms() {
        if (settingData != null && settingData.getInitIndexEntity() != null
                && settingData.getInitIndexEntity().getWhite_domain() != null) {
            return settingData.getInitIndexEntity().getWhite_domain().getConfirm();
        }
        return new ArrayList<>();
    }

    public synchronized InitIndexEntity.ForbidVideoBean getForbidVideo() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getForbid_video();
        }
        return null;
    }

    public synchronized List<String> getWhiteDomainSilence() {
        if (settingData != null && settingData.getInitIndexEntity() != null
                && settingData.getInitIndexEntity().getWhite_domain() != null) {
            return settingData.getInitIndexEntity().getWhite_domain().getSilence();
        }
        return new ArrayList<>();
    }

    /**
     * The compress rate is kept as text; "0.8" is the fallback before init data arrives.
     */
    public synchronized String getForumCompressRate() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getForum_compress_rate();
        }
        return "0.8";
    }

    /**
     * Ready means both parts are present, the third-app token and the WAP token are non-empty, and
     * the white-domain object exists. clearUserInfo and clearAll make this false, which forces the
     * next loadSettings call to go to the network.
     */
    public synchronized boolean isSettingsReady() {
        if (settingData == null || settingData.getInitIndexEntity() == null
                || settingData.getUserInfoEntity() == null
                || TextUtils.isEmpty(settingData.getUserInfoEntity().getThird_app_token())
                || TextUtils.isEmpty(settingData.getUserInfoEntity().getWapToken())
                || settingData.getInitIndexEntity().getWhite_domain() == null) {
            return false;
        }
        return true;
    }

    public synchronized String getGoldName() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getGold_name() + "";
        }
        return "";
    }

    /**
     * Unlike most getters here, this one is not synchronized. It maps the server flag to true only
     * when the flag equals 1.
     */
    public boolean isOpenSharePoster() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getOpen_share_poster() == 1;
        }
        return false;
    }

    public synchronized String getGoldUrl() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getGold_url() + "";
        }
        return "";
    }

    public synchronized int getOpenRadar() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getOpen_radar();
        }
        return 0;
    }

    public synchronized String getGuideReplyTip() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getGuide_reply_tip();
        }
        return "";
    }

    /**
     * Writes into the cached init part only. When nothing is loaded the call does nothing, and the
     * next successful load replaces the value with the server's.
     */
    public synchronized void setUseX5Core(boolean value) {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            settingData.getInitIndexEntity().setUse_x5_core(value ? 1 : 0);
        }
    }

    /**
     * Returns null when init data is missing.
     */
    public synchronized List<String> getHijackHosts() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getHijack_hosts();
        }
        return null;
    }

    /**
     * Merges both parts into the cache. A null argument leaves the previous part in place, because
     * the setters skip null.
     */
    public void updateSettings(@Nullable InitIndexEntity initIndexEntity, @Nullable UserInfoEntity userInfoEntity) {
        setInitIndexEntity(initIndexEntity);
        setUserInfoEntity(userInfoEntity);
        // 设置图片请求的referer
        if (initIndexEntity != null) {
            // The Referer header for image requests is written only when the server sends a
            // non-empty value; otherwise the header keeps whatever it held before.
            String referer = initIndexEntity.getImg_referer();
            if (!TextUtils.isEmpty(referer)) {
                ImageHeaders.Companion.getHeaders().put("Referer", referer);
            }
        }
    }

    public synchronized int getInReview() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getIn_review();
        }
        return 0;
    }

    /**
     * Creates the cache on demand. A null argument is ignored rather than clearing the part, so
     * clearing goes through clearUserInfo or clearAll.
     */
    public void setInitIndexEntity(InitIndexEntity initIndexEntity) {
        if (settingData == null) {
            settingData = new BaseSettingDataEntity();
        }
        if (initIndexEntity != null) {
            settingData.setInitIndexEntity(initIndexEntity);
        }
    }

    public synchronized int getInformationIsShowCall() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getInformation_is_show_call();
        }
        return 0;
    }

    /**
     * Same rules as setInitIndexEntity: the cache is created on demand and a null argument is
     * skipped.
     */
    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        if (settingData == null) {
            settingData = new BaseSettingDataEntity();
        }
        if (userInfoEntity != null) {
            settingData.setUserInfoEntity(userInfoEntity);
        }
    }


    public synchronized int isOpenRename() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getIs_open_rename();
        }
        return 0;
    }

    public synchronized int getIsAdmin() {
        if (settingData != null && settingData.getUserInfoEntity() != null) {
            return settingData.getUserInfoEntity().getIs_admin();
        }
        return 0;
    }

    public synchronized int getIsEnterprise() {
        if (settingData != null && settingData.getUserInfoEntity() != null) {
            return settingData.getUserInfoEntity().getIs_enterprise();
        }
        return 0;
    }

    public synchronized int getIsForbid() {
        if (settingData != null && settingData.getUserInfoEntity() != null) {
            return settingData.getUserInfoEntity().getIs_forbid();
        }
        return 0;
    }

    public synchronized int getIsJoinMeet() {
        if (settingData != null && settingData.getUserInfoEntity() != null) {
            return settingData.getUserInfoEntity().getIs_join_meet();
        }
        return 0;
    }

    public synchronized boolean isService() {
        if (settingData != null && settingData.getUserInfoEntity() != null) {
            return settingData.getUserInfoEntity().getIs_service();
        }
        return false;
    }

    public synchronized int getLoginStatus() {
        if (settingData != null && settingData.getUserInfoEntity() != null) {
            return settingData.getUserInfoEntity().getLogin_status();
        }
        return 0;
    }

    /**
     * Returns 0f until init data is loaded.
     */
    public synchronized float getImgCompressMaxFilesize() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getImg_compress_max_filesize();
        }
        return 0f;
    }

    /**
     * Defaults to 1024 when init data is missing, which getVideoSizeLimitText formats as "1.00GB".
     */
    public synchronized int getVideoUploadMaxFilesize() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getVideo_upload_max_filesize();
        }
        return 1024;
    }

    /**
     * Values under 1024 are shown in MB; for example, 500 gives "无法发送超过500MB的原视频，请重新选择". From 1024
     * up, the value is divided by 1024 and rounded half-up to two places: 1536 gives 1.5 and then
     * "1.50GB", and 1500 gives 1.46484375 and then "1.46GB".
     */
    public synchronized String getVideoSizeLimitText() {
        if (getVideoUploadMaxFilesize() < 1024) {
            return "无法发送超过" + getVideoUploadMaxFilesize() + "MB的原视频，请重新选择";
        } else {
            // Gigabyte
            BigDecimal gigabytes = new BigDecimal(getVideoUploadMaxFilesize() / 1024f);
            // setScale(2) always prints two decimals, so 1024 comes out as "1.00" and not "1".
            BigDecimal rounded = gigabytes.setScale(2, RoundingMode.HALF_UP);
            return "无法发送超过" + rounded.toString() + "GB的原视频，请重新选择";
        }
    }

    public synchronized int getOpenReward() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getOpen_reward();
        }
        return 0;
    }

    public synchronized int getOpenBuyGold() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getOpen_buy_gold();
        }
        return 0;
    }

    public synchronized int getOpenNational() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getOpen_national();
        }
        return 0;
    }

    public synchronized int getOpenPay() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getOpen_pay();
        }
        return 0;
    }

    /**
     * Falls back to 1 rather than 0, as getOpenSite also does.
     */
    public synchronized int getOpenPhoneReg() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getOpen_phone_reg();
        }
        return 1;
    }

    public synchronized int getOpenSite() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getOpen_site();
        }
        return 1;
    }

    public synchronized int getPackageShareStatus() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getPackage_share_status();
        }
        return 0;
    }


    /**
     * Returns a new empty PhoneLimitEntity when the user part is missing, so callers get a
     * non-null object in that case. A null field inside a loaded user part is passed through
     * unchanged.
     */
    public synchronized PhoneLimitEntity getPhoneLimit() {
        if (settingData != null && settingData.getUserInfoEntity() != null) {
            return settingData.getUserInfoEntity().getPhone_limit();
        }
        return new PhoneLimitEntity();
    }

    public synchronized int getPublishMode() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getPublish_mode();
        }
        return 0;
    }

    /**
     * Drops only the user part and clears QiNiuTokenProvider. The init part stays, so getters
     * backed by init data keep working while isSettingsReady turns false.
     */
    public synchronized void clearUserInfo() {
        if (settingData != null) {
            settingData.setUserInfoEntity(null);
        }
        QiNiuTokenProvider.Companion.clear();
    }

    public synchronized String getRedPackageRankUrl() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getRed_package_rank_url();
        }
        return "";
    }

    /**
     * Nulls both parts but keeps the cache object. Unlike clearUserInfo, it leaves
     * QiNiuTokenProvider untouched.
     */
    public synchronized void clearAll() {
        if (settingData != null) {
            settingData.setInitIndexEntity(null);
            settingData.setUserInfoEntity(null);
        }
    }

    public synchronized String getRenameCardUrl() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getRename_card_url() + "";
        }
        return "";
    }

    public synchronized int getAdminUid() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getAdmin_uid();
        }
        return 0;
    }

    public synchronized String getRetrievePasswordTip() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getRetrieve_password_tip();
        }
        return "";
    }

    public synchronized String getAdminEasemobAccount() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getAdmin_easemob_account();
        }
        return "";
    }

    /**
     * Falls back to 1 when init data is missing; loadSettings also stores the loaded value in
     * preferences.
     */
    public synchronized int getSearchMode() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getSearch_mode();
        }
        return 1;
    }

    public synchronized String getAdminIcon() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getAdmin_icon();
        }
        return "";
    }

    /**
     * Reads the same field as getSearchUrl, but converts it with + "", so a null reference becomes
     * "null" instead of being returned as null.
     */
    public synchronized String getSearchUrlText() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getSearch_url() + "";
        }
        return "";
    }

    public synchronized String getAdminUsername() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getAdmin_username();
        }
        return "";
    }

    public synchronized String getSearchUrl() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getSearch_url();
        }
        return "";
    }

    /**
     * Builds a new list of every silence domain, followed by each confirm domain the current user
     * has already confirmed. Confirmed domains come from an MMKV string set keyed by
     * "has_confirm_list_" plus the user id, so each user keeps a separate set, and a missing key
     * yields an empty set. For example, silence [a], confirm [b, c] and a stored set {c} give [a,
     * c]. A domain found in both lists appears twice.
     */
    public synchronized List<String> getHiddenDomains() {
        List<String> domains = new ArrayList<>();
        if (settingData != null && settingData.getInitIndexEntity() != null
                && settingData.getInitIndexEntity().getWhite_domain() != null
                && settingData.getInitIndexEntity().getWhite_domain().getSilence() != null) {
            domains.addAll(settingData.getInitIndexEntity().getWhite_domain().getSilence());
        }

        // Unlike getWhiteDomainConfirms, this step null-checks the confirm list itself before
        // iterating over it.
        if (settingData != null && settingData.getInitIndexEntity() != null
                && settingData.getInitIndexEntity().getWhite_domain() != null
                && settingData.getInitIndexEntity().getWhite_domain().getConfirm() != null) {
            MMKV mmkv = MMKV.defaultMMKV();
            Set<String> hasConfirmList = mmkv.getStringSet("has_confirm_list_" + UserManager.getInstance().getUid(), new HashSet<>());
            for (InitIndexEntity.WhiteDomain.Confirm confirm : settingData.getInitIndexEntity().getWhite_domain().getConfirm()) {
                if (hasConfirmList.contains(confirm.getDomain())) {
                    domains.add(confirm.getDomain());
                }
            }
        }

        return domains;
    }

    public synchronized int getSelfSelect() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getSelf_select();
        }
        return 0;
    }

    public synchronized String getSettingMode() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getSetting_mode() + "";
        }
        return "";
    }

    /**
     * Falls back to 20 when init data is missing.
     */
    public synchronized int getBbsUploadNum() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getBbs_upload_num();
        }
        return 20;
    }

    public synchronized String getShareWord() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getShare_word();
        }
        return "";
    }

    public synchronized String getBbsPostTip() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getBbs_post_tip();
        }
        return "";
    }

    public synchronized String getShareHost() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getShare_host();
        }
        return "";
    }

    public synchronized int getChatGroupCreate() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getChat_group_create();
        }
        return 0;
    }

    /**
     * Returns null when init data is missing.
     */
    public synchronized List<QfAdEntity> getShareLayerTopAd() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getShare_layer_top_ad();
        }
        return null;
    }

    public synchronized String getCloseSiteTip() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getClose_site_tip();
        }
        return "";
    }

    /**
     * Like getForumCompressRate, this falls back to the text "0.8".
     */
    public synchronized String getSideCompressRate() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getSide_compress_rate();
        }
        return "0.8";
    }

    public synchronized int getCreateSideNeedTag() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getCreate_side_need_tag();
        }
        return 0;
    }

    public synchronized int getStartAdShowAgain() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getStart_ad_show_again();
        }
        return 0;
    }

    /**
     * Registers the listener before loading, so it receives the result of this call. When more
     * than three hours have passed, the user part is cleared, which makes isSettingsReady false
     * and forces a request; the timestamp is updated and needRefresh is set. For example, a call
     * two hours after the last refresh clears nothing, and if the cache is ready the listener gets
     * true at once. The timestamp is set before the request finishes, so a failed load does not
     * restart the interval.
     */
    public void refresh(@NonNull SettingsListener listener) {
        listenerRegistry.addListener(listener);
        if (System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL) {
            clearUserInfo();
            lastRefreshTime = System.currentTimeMillis();
            needRefresh = true;
        }
        loadSettings();
    }

    public synchronized int getStartAdShowAgainTime() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getStart_ad_show_again_time();
        }
        return 0;
    }

    public synchronized String getDefaultFeedbackDirect() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getDefault_feedback_direct() + "";
        }
        return "";
    }

    public synchronized int getTagLimit() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getTag_limit();
        }
        return 0;
    }

    /**
     * Falls back to "0" rather than an empty string.
     */
    public synchronized String getDefaultFid() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getDefault_fid() + "";
        }
        return "0";
    }

    /**
     * isSettingsReady requires this value to be non-empty.
     */
    public synchronized String getThirdAppToken() {
        if (settingData != null && settingData.getUserInfoEntity() != null) {
            return settingData.getUserInfoEntity().getThird_app_token();
        }
        return "";
    }

    public synchronized int getDefaultFidIssort() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getDefault_fid_issort();
        }
        return 0;
    }

    public synchronized int getTitleMust() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getTitle_must();
        }
        return 0;
    }

    public synchronized String getDefaultFidType() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getDefault_fid_type() + "";
        }
        return "";
    }

    public synchronized String getTodayHotAccount() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getToday_hot_account();
        }
        return "";
    }

    public synchronized String getDefaultFname() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getDefault_fname() + "";
        }
        return "";
    }

    public synchronized String getUmengLoginNum() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getUmeng_login_num() + "";
        }
        return "";
    }

    public synchronized String getDefaultNationalCountry() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getDefault_national_country();
        }
        return "";
    }

    /**
     * True only when the server flag equals 1 and both static x5 flags are set. setUseX5Core can
     * change the server flag locally.
     */
    public synchronized boolean isX5CoreEnabled() {
        if (settingData != null && settingData.getInitIndexEntity() != null) {
            return settingData.getInitIndexEntity().getUse_x5_core() == 1 && SettingsManager.x5Loaded && SettingsManager.x5Ready;
        }
        return false;
    }
}
