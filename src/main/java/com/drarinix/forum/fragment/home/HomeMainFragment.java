/*
 * Shows a paged, module-based home feed in a RecyclerView, fetching pages from the home service
 * and falling back to a disk cache when the first page fails. onFirstUserVisible registers for bus
 * events, builds the views, adapter and listeners, and only then issues the first request.
 * Pull-to-refresh, the scroll preloader, footer and loading-view clicks and bus events all route
 * back through resetRequest and requestHomeData. The paging fields pageIndex, cursors, hasMore and
 * isLoading are shared between the request callbacks and the preloader. The first page also drives
 * the weather event, the float entrance and the share data, and a nested scroll listener pans
 * images at parallax positions as the list scrolls.
 */
package com.drarinix.forum.fragment.home;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.InfoFlowWeatherEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.module.base.ModuleDivider;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.drarinix.forum.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import com.drarinix.forum.base.BaseColumnFragment;
import com.drarinix.forum.fragment.channel.ChannelAuthEntity;
import com.drarinix.forum.util.ValueUtils;
import com.drarinix.forum.wedgit.PreLoader.RecyclerViewMoreLoader;
import com.drarinix.forum.wedgit.QFSwipeRefreshLayout;

import lib.app.main.event.RefreshEvent;
import lib.app.main.event.WeatherEvent;
import lib.app.main.event.channel.ChannelRefreshEvent;
import lib.app.main.event.channel.ChannelShareEvent;
import lib.app.main.util.floating.FloatEntranceHelper;
import lib.app.main.util.loadmore.LoadMoreCallback;
import app.common.http.HttpManager;
import lib.common.util.LogUtil;
import lib.common.util.StringUtil;
import lib.common.util.prefs.PrefsHelper;
import lib.core.base.api.HomeService;
import app.api.callback.ApiCallback;
import lib.core.base.module.listener.ItemClickListener;
import lib.base.util.cache.DataCache;

import java.util.List;

import retrofit2.Call;

public class HomeMainFragment extends BaseColumnFragment {
    public static final int TYPE_TOP = 1;
    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_EXTRA = 3;
    private InfoFlowDelegateAdapter adapter;
    /**
     * Page to request next. A value of 1 means the response replaces the list; resetRequest sets
     * it back to 1 and each successful response increments it.
     */
    private int pageIndex = 1;
    /**
     * Paging cursor returned by the server with each page and sent back with the next request; "0"
     * starts from the beginning.
     */
    private String cursors = "0";
    /**
     * Set in the preloader's onLoadMore and cleared in onAfter; the preloader reads it through
     * isLoading() while a page request is in flight.
     */
    private boolean isLoading = false;
    /**
     * Disk cache holding the last successful first page under home_fragment_cache_key, read back
     * when a first-page request fails.
     */
    private DataCache cache;
    private ModuleDataEntity.DataEntity cacheData;
    private String tabName = "";
    private String tabTitle = "";
    /**
     * Becomes false once a response carries no module data and true again on a response with data;
     * the preloader reads it through hasMore().
     */
    private boolean hasMore = true;
    /**
     * Parallax listener currently attached to the list. appendData removes it before attaching a
     * new one, so only one parallax listener is registered at a time.
     */
    private ParallaxScrollListener scrollListener;
    /**
     * Whether the first page's top list had an item, forwarded as the weather event's show flag.
     */
    private boolean hasData;
    private String defaultName;
    /**
     * Stored city name, read from preferences at the start of each request and sent with it;
     * handleTopList also uses it.
     */
    private String selectName;
    private Custom2btnDialog locationDialog;
    /**
     * Latest home-data request, kept so resetRequest can cancel a request still in flight before a
     * new first page is fetched.
     */
    public Call<BaseEntity<ModuleDataEntity.DataEntity>> call;
    @BindView(R.id.swiperefreshlayout)
    public QFSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.home_recyclerview)
    public RecyclerView home_recyclerview;
    private VirtualLayoutManager layoutManager;
    /**
     * Message 3, sent 2000 ms after a refresh_action event, stops a refresh spinner that is still
     * showing. Returning false lets the Handler's own handleMessage run afterwards.
     */
    private Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Packs the tab id, channel id, in-channel flag and channel auth into the arguments Bundle
     * under fixed keys.
     */
    public static HomeMainFragment newInstance(int tabId, int channelId, boolean isInChannel, ChannelAuthEntity auth) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", tabId);
        bundle.putInt("channel_id", channelId);
        bundle.putBoolean("is_in_channel", isInChannel);
        bundle.putSerializable("channel_auth", auth);
        HomeMainFragment fragment = new HomeMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onUserInvisible() {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_main;
    }

    /**
     * The order matters: initViews creates the adapter and cache that initListeners and the
     * request callbacks use, so requestHomeData comes last. The loading view is shown first so the
     * empty list is not visible while the first page loads.
     */
    @Override
    public void onFirstUserVisible() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        loadingView.showLoading(false);
        LogUtil.e("HomeMainFragment", "onFirstUserVisible");
        resetRequest();
        initViews();
        setupEmptyState();
        initListeners();
        requestHomeData();
    }

    /**
     * Both buttons write is_location_dialog_opened to preferences before dismissing, so the flag
     * is set whichever way the dialog is closed. Confirm also opens the system settings screen.
     */
    private Custom2btnDialog createLocationDialog() {
        final Custom2btnDialog dialog = new Custom2btnDialog(context, R.style.DialogTheme);
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHelper.getInstance().putBoolean("is_location_dialog_opened", true);
                dialog.dismiss();
            }

        });

        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHelper.getInstance().putBoolean("is_location_dialog_opened", true);
                dialog.dismiss();
                startActivity(new Intent("android.settings.SETTINGS"));
            }
        });
        return dialog;
    }

    /**
     * Returns paging to the first page with the starting cursor and cancels any request still in
     * flight. Every refresh path calls this before requestHomeData.
     */
    private void resetRequest() {
        pageIndex = 1;
        cursors = "0";

        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Requests the page given by pageIndex and cursors, along with the tab id and the stored city
     * name. Page 1 replaces the list and is cached; later pages are appended. pageIndex and
     * cursors advance only in onSuc, so a retry after a failure asks for the same page again.
     */
    private void requestHomeData() {
        selectName = PrefsHelper.getInstance().getString("select_name", "");
        call = HttpManager.getInstance()
                .create(HomeService.class)
                .getHomeData(1, tabId, pageIndex, cursors, selectName, ValueUtils.INSTANCE.getValue());


        call.enqueue(new ApiCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                try {
                    // The adapter gets the list's current height on every response, in addition to
                    // the single post-layout call in initViews.
                    adapter.setListHeight(home_recyclerview.getHeight());
                    if (loadingView.isShowing()) {
                        loadingView.dismissLoadingView();
                    }
                    // The footer state and hasMore follow whether this page had module data. A
                    // page without module data ends paging with footer state 1105.
                    if (entity.getData().hasModuleData()) {
                        adapter.setFooterState(1104);
                        hasMore = true;
                    } else {
                        hasMore = false;
                        adapter.setFooterState(1105);
                    }
                    // If the first page is empty, the empty view is shown, except inside a channel
                    // with refresh disabled, where loading is simply dismissed. The early return
                    // skips the cursor and page advance, so the next request is page 1 again.
                    if (pageIndex == 1) {
                        if (!entity.getData().hasModuleData()) {
                            if (isInChannel) {
                                if (!isRefreshDisabled()) {
                                    loadingView.showEmpty(false);
                                } else {
                                    loadingView.dismissLoadingView();
                                }
                            } else {
                                loadingView.showEmpty(false);
                            }
                            return;
                        }
                        // Old items are cleared before the new page is appended. The page is then
                        // stored as the cache fallback for a failed first page.
                        adapter.cleanDataWithNotify();
                        appendData(entity.getData());
                        cache.put("home_fragment_cache_key", entity.getData());
                        handleTopList(entity.getData().getTop());
                        ModuleDataEntity.DataEntity.ExtEntity ext = entity.getData().getExt();
                        // ext carries the float entrance and the share data. Null or empty share
                        // URLs and titles are stored as "".
                        if (ext != null) {
                            ext.getWeather();
                            floatEntrance = FloatEntranceHelper.parse(entity.getData().getExt().getFloat_btn(), context);
                            shareUrl = StringUtil.isEmpty(entity.getData().getExt().getShare_url()) ? "" : entity.getData().getExt().getShare_url();
                            shareTitle = StringUtil.isEmpty(entity.getData().getExt().getShare_title()) ? "" : entity.getData().getExt().getShare_title();
                            shareModel = entity.getData().getExt().getShare_model();
                        }
                        // Inside a channel, the float entrance falls back to the channel's own and
                        // is posted in a ChannelShareEvent only when this tab is current. Outside
                        // a channel it is shown directly, or the "dynamic" module's entrance is
                        // shown when the response has none.
                        if (isInChannel) {
                            if (floatEntrance == null) {
                                floatEntrance = channel.getFloatEntrance();
                            }
                            if (isCurrentTab) {
                                MyApplication.getBus().post(new ChannelShareEvent(floatEntrance, shareUrl, shareTitle, shareModel, channel));
                            }
                        } else {
                            if (floatEntrance != null) {
                                FloatEntranceHelper.show(floatEntrance, () -> shareCallback(), floatContainer);
                            } else {
                                Module module = ConfigProvider.getInstance(context).getModuleByType("dynamic");
                                if (module != null) {
                                    FloatEntranceHelper.showModuleEntrance(module, null, floatContainer, 0);
                                }
                            }
                        }
                    } else {
                        appendData(entity.getData());
                    }
                    // These are the last steps, so an exception anywhere above skips them and
                    // leaves the cursor and page unchanged.
                    cursors = entity.getData().getCursors();
                    pageIndex++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On a network failure the footer switches to 1106, the state whose click retries in
            // initListeners. For page 1 the cached page is shown if there is one; otherwise the
            // failed view is shown with a retry listener.
            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errType) {
                try {
                    adapter.setFooterState(1106);
                    adapter.setListHeight(home_recyclerview.getHeight());

                    if (pageIndex == 1) {
                        // The cached page was stored by onSuc for page 1. pageIndex stays 1, so
                        // the next retry or pull still fetches a fresh first page.
                        cacheData = (ModuleDataEntity.DataEntity) cache.getAsObject("home_fragment_cache_key");
                        if (cacheData != null) {
                            loadingView.dismissLoadingView();
                            adapter.cleanDataWithNotify();
                            appendData(cacheData);
                            LogUtil.e("HomeFragment", "onError===>ACache get ASObjet");
                        } else {
                            loadingView.showFailed(errType);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestHomeData();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Handles a non-success return code. Code 1211 shows the empty view with the
            // topic-error string and leaves the footer alone. Other codes fall back to the cache
            // on page 1, as onFail does, and set footer state 1106 on later pages.
            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> response, int ret) {
                try {
                    if (ret == 1211) {
                        loadingView.showEmpty(getString(R.string.pai_topic_error), false);
                    } else {
                        adapter.setFooterState(3);
                        if (pageIndex == 1) {
                            cacheData = (ModuleDataEntity.DataEntity) cache.getAsObject("home_fragment_cache_key");
                            if (cacheData != null) {
                                loadingView.dismissLoadingView();
                                adapter.cleanDataWithNotify();
                                appendData(cacheData);
                                LogUtil.e("HomeFragment", "onResponse===>ACache get ASObjet");
                            } else {
                                loadingView.showFailed(false, response.getRet());
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestHomeData();
                                    }
                                });
                            }
                        } else {
                            adapter.setFooterState(1106);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stops the refresh spinner and clears isLoading, which the preloader reads before
            // requesting more.
            @Override
            public void onAfter() {
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    isLoading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shares using the URL, title and model taken from the last first page's ext, and is passed to
     * FloatEntranceHelper.show.
     */
    private void shareCallback() {
        share(shareUrl, shareTitle, shareModel);
    }

    /**
     * Adds the page to the adapter, then rebuilds the parallax listener from the adapter's
     * parallax positions. The old listener is removed first so two never run together. With no
     * positions, no parallax listener stays attached.
     */
    private void appendData(ModuleDataEntity.DataEntity moduleData) {
        adapter.addData(moduleData);
        //滚动子布局距离，动态改变
        if (scrollListener != null) {
            home_recyclerview.removeOnScrollListener(scrollListener);
        }
        int[] parallaxPositions = adapter.getParallaxPositions();
        if (parallaxPositions.length > 0) {
            scrollListener = new ParallaxScrollListener(layoutManager, R.id.simpleDraweeView,
                    parallaxPositions);
            home_recyclerview.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Converts a parsed JSON object to the given class by re-serialising it. Returns null when the
     * value is not a JSONObject.
     */
    private <T> T parseJson(Object json, Class<T> clazz) {
        try {
            return JSON.parseObject(((JSONObject) json).toJSONString(), clazz);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Builds a weather event from the first top item. The city name comes from the stored
     * selection, or defaultName when none is stored, and the icon comes from the parsed weather
     * entity. The show flag is false for an empty top list, and the event is posted only when a
     * city name is stored.
     */
    private void handleTopList(List<ModuleItemEntity> topList) {
        WeatherEvent event = new WeatherEvent();
        if (topList.size() > 0) {
            hasData = true;
            ModuleItemEntity topItem = topList.get(0);
            InfoFlowWeatherEntity weatherEntity = parseJson(topItem.getData(), InfoFlowWeatherEntity.class);
            if (!StringUtil.isEmpty(selectName)) {
                event.setCityName(selectName);
            } else {
                event.setCityName(defaultName);
            }
            event.setIcon(weatherEntity.getIcon());
        } else {
            hasData = false;
        }
        event.setShowWeather(hasData);
        if (!StringUtil.isEmpty(selectName)) {
            MyApplication.getBus().post(event);
        }
    }

    /**
     * Connects every user-driven reload to requestHomeData. Pull-to-refresh releases the adapter
     * and restarts from page 1, the preloader fetches the next page, and footer, failed-view and
     * empty-view clicks retry with the current paging.
     */
    private void initListeners() {
        try {

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    releaseAdapter(adapter);
                    resetRequest();
                    requestHomeData();
                }
            });

            // The preloader gets a preload count of 4, always reports itself enabled, and reads
            // the isLoading and hasMore flags that the request callbacks maintain.
            home_recyclerview.addOnScrollListener(new RecyclerViewMoreLoader(new LoadMoreCallback() {
                @Override
                public void onLoadMore() {
                    isLoading = true;
                    adapter.setFooterState(1103);
                    requestHomeData();
                }

                @Override
                public int getPreloadCount() {
                    return 4;
                }

                @Override
                public boolean isLoading() {
                    return isLoading;
                }

                @Override
                public boolean isEnabled() {
                    return true;
                }

                @Override
                public boolean hasMore() {
                    return hasMore;
                }
            }));

            // Only footer state 1106, which the failure paths set, retries on click; taps in any
            // other footer state do nothing.
            adapter.setOnFooterClickListener(new BaseQfDelegateAdapter.OnFooterClickListener() {
                @Override
                public void onFooterClick(int footerState) {
                    if (footerState == 1106) {
                        requestHomeData();
                    }
                }
            });

            // 空页面事件监听
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingView.showLoading(false);
                    requestHomeData();
                }
            });
            // The failed and empty views both bring back the loading indicator before
            // re-requesting. requestHomeData's failure paths later install their own failed-view
            // retry in place of the listener above.
            loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingView.showLoading(false);
                    requestHomeData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the cache, the layout manager and the adapter, sharing the list's recycled view pool
     * with the adapter. The list height is handed over via post because getHeight is 0 before the
     * first layout pass. A change duration of 0 stops item updates from cross-fading. In a
     * channel, pull-to-refresh is enabled only when the channel does not disable refresh.
     */
    private void initViews() {
        try {
            locationDialog = createLocationDialog();
            cache = DataCache.get(context);
            layoutManager = new VirtualLayoutManager(context);
            layoutManager.setRecycleChildrenOnDetach(true);
            home_recyclerview.setLayoutManager(layoutManager);
            adapter = new InfoFlowDelegateAdapter(context, home_recyclerview.getRecycledViewPool(), layoutManager);
            adapter.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void itemClick(Object data, String title, int position, int modulePosition) {
                    // Passes the clicked title and position, together with the sub-adapter at
                    // modulePosition, to insertSearchRecommend.
                    adapter.insertSearchRecommend(title, position, adapter.getAdapters().get(modulePosition));
                }
            }, false);
            home_recyclerview.setAdapter(adapter);
            if (home_recyclerview.getItemAnimator() != null) {
                home_recyclerview.getItemAnimator().setChangeDuration(0);
            }
            home_recyclerview.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));

            home_recyclerview.post(new Runnable() {
                @Override
                public void run() {
                    adapter.setListHeight(home_recyclerview.getHeight());
                }
            });
            swipeRefreshLayout.setColorSchemeResources(
                    android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            if (isInChannel) {
                swipeRefreshLayout.setEnabled(!isRefreshDisabled());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupEmptyState() {

    }

    @Override
    public void init() {
        super.init();
        LogUtil.e("HomeMainFragment", "init");

    }

    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    /**
     * Returns 0 before the view is bound, and otherwise the refresh layout's measured height.
     */
    @Override
    public int getContentHeight() {
        return swipeRefreshLayout == null ? 0 : swipeRefreshLayout.getMeasuredHeight();
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * When the list is past item 20 it first jumps to 20, so the smooth scroll to the top covers
     * at most 20 items: from item 150 the animation runs from 20 to 0. The spinner starts
     * immediately, and the reset and request run 1000 ms later, only when no refresh was already
     * running.
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (home_recyclerview != null) {
            // 超过第20个时先跳到第20个，再回到顶部
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                home_recyclerview.scrollToPosition(20);
            }
            home_recyclerview.smoothScrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetRequest();
                        requestHomeData();
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void bindModule(Module module) {

    }

    /**
     * Unlike onRefresh, this does not release the adapter. It jumps to the top without animation,
     * then requests page 1 after 1000 ms if no refresh is running.
     */
    @Override
    public void refreshWithDelay() {
        scrollToTop();
        //onRefresh 里面跟这里不同
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetRequest();
                    requestHomeData();
                }
            }, 1000);
        }
    }

    /**
     * Both scrolls are immediate. The intermediate step to item 20 mirrors scrollToTopAndRefresh.
     */
    private void scrollToTop() {
        if (home_recyclerview != null) {
            // 超过第20个时先跳到第20个，再回到顶部
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                home_recyclerview.scrollToPosition(20);
            }
            home_recyclerview.scrollToPosition(0);
        }
    }

    /**
     * onDestroyView also unregisters, so both methods check isRegistered first and only one of
     * them actually unregisters.
     */
    @Override
    public void onDestroy() {
        try {

            if (MyApplication.getBus().isRegistered(this)) {
                MyApplication.getBus().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Releases the adapter and leaves the bus once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        releaseAdapter(adapter);
        if (MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().unregister(this);
        }
    }

    /**
     * refresh_data reloads from page 1 without a spinner. refresh_action scrolls to the top and
     * refreshes, then sends message 3 after 2000 ms so the spinner stops even if no response has
     * ended it by then.
     */
    public void onEvent(RefreshEvent event) {
        if ("refresh_data".equals(event.getAction())) {
            LogUtil.e("HomeMainFragment", "SelectCityEvent");
            resetRequest();
            requestHomeData();
        } else if ("refresh_action".equals(event.getAction())) {
            if (!swipeRefreshLayout.isRefreshing()) {
                scrollToTopAndRefresh();
                refreshHandler.sendEmptyMessageDelayed(3, 2000);
            }
        }
    }

    /**
     * Acts only when this fragment is in a channel whose tag matches the event's. The spinner is
     * shown only when refresh is allowed, but the reload from page 1 happens either way.
     */
    public void onEvent(ChannelRefreshEvent tagEvent) {
        if (isInChannel && channel != null && tagEvent.getTag().equals(channel.getTag())) {
            if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing() && !isRefreshDisabled()) {
                swipeRefreshLayout.setRefreshing(true);
            }
            resetRequest();
            scrollToTop();
            requestHomeData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * On every scroll, recomputes the image matrix of the view with imageId inside each item at
     * the given adapter positions, moving the image relative to its item as the list scrolls.
     */
    public class ParallaxScrollListener extends RecyclerView.OnScrollListener {
        private LinearLayoutManager layoutManager;
        private int imageId;
        private Matrix matrix = new Matrix();
        private Rect rect = new Rect();
        private int[] positions;

        public ParallaxScrollListener(LinearLayoutManager layoutManager, int imageId, int[] positions) {
            this.layoutManager = layoutManager;
            this.imageId = imageId;
            this.positions = positions;
        }

        /**
         * Scales the drawable to cover the clip rect on one axis and translates it on the other.
         * When height governs, offsetX picks a horizontal position clamped so the image still
         * covers the width. When width governs, offsetY 0 aligns the image's top and 1 its bottom.
         * Example: clip 400x200, drawable 400x600, scale 1, offsetY 0.5 gives translateY
         * 0.5*(200-600) = -200. Below 0 the shift is offsetY times -listHeight; above 1 it is
         * listHeight*(2-offsetY) minus the scaled height.
         */
        public Matrix computeImageMatrix(Matrix matrix,
                                         Rect clipRect,
                                         int imgWidth,
                                         int imgHeight,
                                         float offsetX,
                                         float offsetY) {

            //得到列表的总高度
            int listHeight = home_recyclerview.getHeight();
            float scale;
            float translateX;
            float translateY;
            //比较高度的伸缩比和宽度的伸缩比
            if (clipRect.height() / (float) imgHeight > clipRect.width() / (float) imgWidth) {
                //如果高度的伸缩比大于宽度的伸缩比
                scale = clipRect.height() / (float) imgHeight;
                //X轴就移动到限定的容器X的位置
                translateX = clipRect.left + Math.max(Math.min(
                        (clipRect.width() * 0.5f) - (offsetX * (imgWidth * scale)),
                        0), clipRect.width() - (imgWidth * scale));

                translateY = clipRect.top;

            } else {

                scale = clipRect.width() / (float) imgWidth;

                translateX = clipRect.left;
                if (listHeight != 0) {
                    //滑出屏幕的时候
                    if (offsetY > 1) {
                        translateY = listHeight * (2 - offsetY) + (-imgHeight * scale);
                    } else {
                        //得到偏移量，基准值是1
                        if (offsetY < 0) {
                            translateY = (offsetY) * (-listHeight);
                        } else {
                            translateY = (offsetY) * (clipRect.height() - imgHeight * scale);
                        }
                    }
                } else {
                    translateY = offsetY * (clipRect.height() - imgHeight * scale);
                }
            }
            //重新设置图片矩阵
            matrix.setScale(scale, scale);
            //设置平移
            matrix.postTranslate((int) (translateX + 0.5f), (int) (translateY + 0.5f));
            return matrix;
        }

        /**
         * For each parallax position that is laid out and has the image, offsetY is the image's
         * top relative to the list. Past the lower band (offsetY > list height minus image height)
         * the point is (1, 1 + offsetY/listHeight). Above the top it is (0, offsetY/listHeight).
         * Otherwise both coordinates are offsetY/(listHeight-imgH): list 1000, image 200, top 400
         * gives 0.5.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            for (int position : positions) {

                View view = layoutManager.findViewByPosition(position);
                if (view == null) {
                    continue;
                }
                //屏幕顶部越界大小的负值
                float offsetY = view.getTop();
                ImageView imageView = view.findViewById(imageId);
                if (imageView == null) {
                    continue;
                }

                offsetY += imageView.getTop();

                PointF point;

                int imgH = imageView.getHeight();

                int currentH = recyclerView.getHeight();

                if (offsetY > (currentH - imgH)) {
                    point = new PointF(1, 1 + (offsetY / currentH));
                } else if (offsetY < 0) {
                    point = new PointF(0, offsetY / currentH);
                } else {
                    point = new PointF(offsetY / (currentH - imgH), offsetY / (currentH - imgH));
                }

                Drawable drawable = imageView.getDrawable();
                if (drawable == null) {
                    continue;
                }
                //得到控件的基本矩阵
                rect.right = imageView.getWidth();
                rect.bottom = imageView.getHeight();
                //得到图片的内在高度
                int drawableW = drawable.getIntrinsicWidth();
                int drawableH = drawable.getIntrinsicHeight();
                matrix = computeImageMatrix(matrix, rect, drawableW, drawableH, point.x, point.y);
                //设置图片矩阵
                imageView.setImageMatrix(matrix);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
