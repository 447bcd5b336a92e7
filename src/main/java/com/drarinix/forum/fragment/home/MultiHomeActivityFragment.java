/*
 * Shows a tab's activity list as a paged, pull-to-refresh feed backed by a per-tab disk cache. On
 * first visibility it sets up the list and listeners, draws any cached first page at once, and
 * requests page 1 from HomeActivityService. Every reload goes through requestData using the shared
 * page and cursor fields, whether it comes from a swipe, a retry click, a load-more scroll, a
 * delayed refresh or a matching ChannelRefreshEvent. A successful response replaces the list on
 * the first page and appends otherwise, then advances page and stores the server cursor for the
 * next call. First-page data also sets the floating entrance and share values, which are either
 * posted to the channel or shown here.
 */
package com.drarinix.forum.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity.DataEntity;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.base.BaseColumnFragment;
import com.drarinix.forum.entity.home.HomeActivitysEntity;
import com.drarinix.forum.fragment.adapter.HomeActivityAdapterNew;
import com.drarinix.forum.fragment.channel.ChannelAuthEntity;
import com.drarinix.forum.util.ValueUtils;
import com.drarinix.forum.wedgit.PreLoader.RecyclerViewMoreLoader;

import lib.app.main.event.channel.ChannelRefreshEvent;
import lib.app.main.event.channel.ChannelShareEvent;
import lib.app.main.util.floating.FloatEntranceHelper;
import lib.app.main.util.loadmore.LoadMoreCallback;
import app.api.callback.ApiCallback;
import lib.base.net.service.HomeActivityService;
import lib.base.util.cache.DataCache;
import app.common.http.HttpManager;
import lib.common.util.LogUtil;
import lib.common.util.StringUtil;

import retrofit2.Call;

public class MultiHomeActivityFragment extends BaseColumnFragment {

    /**
     * Message code that makes the handler reissue requestData with the current page and cursor.
     */
    public static final int MSG_LOAD_DATA = 1;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;

    private VirtualLayoutManager layoutManager;
    private HomeActivityAdapterNew adapter;
    private DataCache cache;
    /**
     * The current call, kept so resetState can cancel it before a fresh first-page load.
     */
    public Call<BaseEntity<DataEntity>> request;

    /**
     * Next page to request. The callbacks compare this field, not the request's argument, with 1
     * to choose between replacing and appending, and each successful page adds one.
     */
    private int page = 1;
    /**
     * Starts true so the load-more listener reports busy until the first request reaches onAfter.
     */
    private boolean isLoadingMore = true;
    /**
     * Server cursor sent as lastTime. It is "0" after a reset and is then replaced by getCursors
     * from each successful response.
     */
    private String cursor = "0";

    /**
     * On MSG_LOAD_DATA it requests data with whatever page and cursor are stored at that moment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_LOAD_DATA:
                requestData(tabId, channelId, "", page, cursor);
                break;
            }
        }
    };

    private void initListeners() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and cursor "0", cancelling any pending
                // request first.
                resetState();
                requestData(tabId, channelId, "", page, cursor);
            }
        });

        // Retry from the failed and empty views reuses the current page and cursor, so after a
        // first-page failure the same page is asked for again.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                requestData(tabId, channelId, "", page, cursor);
            }
        });
        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                requestData(tabId, channelId, "", page, cursor);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Outside a channel, pulling to refresh is allowed only while the first item is
                // fully visible, so a swipe in mid-list does not start a refresh.
                if (!isInChannel) {
                    swiperefreshlayout
                            .setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);

                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Load-more trigger: the loader reads the busy flag and hasMore, and is given a preload
        // count of 4.
        recyclerView.addOnScrollListener(new RecyclerViewMoreLoader(new LoadMoreCallback() {
            @Override
            public boolean isLoading() {
                return isLoadingMore;
            }

            @Override
            public boolean hasMore() {
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                // The flag is set before the request so later scroll callbacks see the loader as
                // busy, and the footer is switched to state 1103.
                isLoadingMore = true;
                adapter.setFooterState(1103);
                requestData(tabId, channelId, "", page, cursor);
            }

            @Override
            public int getPreloadCount() {
                return 4;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        }));

    }

    private void loadCachedData() {
        // An older HomeActivitysEntity stored under this key would fail the DataEntity cast below,
        // so the whole cache is cleared first.
        if (cache.getAsObject(cacheKey) instanceof HomeActivitysEntity) {
            cache.clear();
        }
        DataEntity module = (DataEntity) cache.getAsObject(cacheKey);
        // A cached non-empty feed is drawn at once while a fresh page 1 is fetched behind the
        // refresh spinner. Otherwise the request uses the page and cursor taken from the
        // arguments.
        if (module != null && module.getFeed() != null && module.getFeed().size() > 0) {
            handleEntity(module, true);
            swiperefreshlayout.setRefreshing(true);
            resetState();
            requestData(tabId, channelId, "", page, cursor);
        } else {
            requestData(tabId, channelId, "", page, cursor);
        }
    }

    /**
     * Per-tab cache key, set in initViews; for example, tab 7 gives "homeActivity7".
     */
    private String cacheKey;

    private void initViews() {
        if (getArguments() != null) {
            // Arguments can start the list at a given page and cursor; a missing key gives page 0
            // and cursor "0".
            page = getArguments().getInt("page", 0);
            cursor = getArguments().getString("last_time", "0");
        }
        cacheKey = "homeActivity" + tabId;
        swiperefreshlayout
                .setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                        android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Inside a channel the refresh switch is fixed here from isRefreshDisabled; the scroll
        // listener only toggles it outside a channel.
        if (isInChannel) {
            swiperefreshlayout.setEnabled(!isRefreshDisabled());
        }

        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeActivityAdapterNew(context, recyclerView.getRecycledViewPool(), layoutManager);
        // A zero change duration makes item updates redraw without the default change animation.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Packs every construction value into arguments so the fragment can be rebuilt from the
     * Bundle. The city value is stored, but every requestData call here passes an empty city.
     */
    public static MultiHomeActivityFragment newInstance(int tabId, int channelId, boolean isInChannel, String city,
            int page, String lastTime, ChannelAuthEntity channelEntity) {
        Bundle args = new Bundle();
        args.putInt("tab_id", tabId);
        args.putInt("channel_id", channelId);
        args.putBoolean("is_in_channel", isInChannel);
        args.putSerializable("channel_auth", channelEntity);
        args.putString("city", city);
        args.putInt("page", page);
        args.putString("last_time", lastTime);
        return fromBundle(args);
    }

    public static MultiHomeActivityFragment fromBundle(Bundle args) {
        MultiHomeActivityFragment fragment = new MultiHomeActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns paging to the first page and cancels the outstanding call before a new first-page
     * request replaces it.
     */
    private void resetState() {
        page = 1;
        cursor = "0";
        if (request != null) {
            request.cancel();
        }
    }

    private void scrollToTop() {
        if (recyclerView != null) {
            // Long jumps are cut short: from position 150 the list jumps to 20 and then animates
            // only from 20 to 0.
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private boolean hasMore = true;

    /**
     * The tabId, channelId and page parameters shadow the fields. The callbacks read the page
     * field through MultiHomeActivityFragment.this, so they see its value at the time the response
     * arrives.
     */
    private void requestData(final int tabId, final int channelId, String city, final int page,
            String lastTime) {
        isLoadingMore = true;
        request = HttpManager.getInstance().create(HomeActivityService.class).getActivityList(tabId, channelId, page,
                lastTime, city, ValueUtils.INSTANCE.getValue());
        request.enqueue(new ApiCallback<BaseEntity<DataEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<DataEntity>> call, Throwable t, int errorCode) {
                try {
                    // A failed later page leaves the list in place and only shows the failed footer.
                    if (MultiHomeActivityFragment.this.page == 1) {
                        loadingView.showFailed(false, errorCode);
                    } else {
                        adapter.setFooterState(1106);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<DataEntity> entity) {
                try {
                    loadingView.dismissLoadingView();
                    // hasMore stays true while any of top, head or feed has entries. An all-empty
                    // page sets footer 1105 and reports no more data to the loader.
                    if ((entity.getData().getTop() != null && entity.getData().getTop().size() > 0)
                            || (entity.getData().getHead() != null && entity.getData().getHead()
                                    .size() > 0)
                            || (entity.getData().getFeed() != null && entity.getData().getFeed()
                                    .size() > 0)) {
                        adapter.setFooterState(1104);
                        hasMore = true;
                    } else {
                        adapter.setFooterState(1105);
                        hasMore = false;
                    }
                    cursor = entity.getData().getCursors();

                    // A missing feed counts as an empty one.
                    int size = entity.getData().getFeed() == null ? 0 : entity.getData().getFeed().size();
                    // On the first page, an answer with no module data shows the empty state, or
                    // just hides the loader in a channel with refresh disabled. It then returns
                    // before page is advanced, so the next request asks for page 1 again.
                    if (MultiHomeActivityFragment.this.page == 1) {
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
                        // Clears cached or earlier rows so page 1 replaces the list. An empty feed
                        // still shows the empty image, but the response is still cached and added
                        // below.
                        adapter.cleanData();
                        if (size == 0) {
                            loadingView.showEmptyWithImage(R.mipmap.icon_empty, "这两天没有活动安排哦，敬请期待~");
                        }
                        // Only first pages are cached, and they are what loadCachedData and
                        // onOtherRet restore.
                        cache.put(cacheKey, entity.getData());

                        if (entity.getData().getExt() != null) {
                            floatEntrance = FloatEntranceHelper.parse(entity.getData().getExt().getFloat_btn(), context);
                            // Empty share strings are stored as "".
                            shareUrl = StringUtil.isEmpty(entity.getData().getExt().getShare_url()) ? ""
                                    : entity.getData().getExt().getShare_url();
                            shareTitle = StringUtil.isEmpty(entity.getData().getExt().getShare_title()) ? ""
                                    : entity.getData().getExt().getShare_title();
                            shareModel = entity.getData().getExt().getShare_model();
                        }
                        // Inside a channel the host handles float and share: the channel's own
                        // entrance fills a missing one, and the event is posted only from the
                        // current tab. Outside a channel the entrance is shown in floatContainer
                        // with a share action.
                        if (isInChannel) {
                            if (floatEntrance == null) {
                                floatEntrance = channel.getFloatEntrance();
                            }
                            if (isCurrentTab) {
                                MyApplication.getBus().post(
                                        new ChannelShareEvent(floatEntrance, shareUrl, shareTitle, shareModel,
                                                channel));
                            }
                        } else {
                            FloatEntranceHelper.show(floatEntrance,
                                    () -> share(shareUrl, shareTitle, shareModel), floatContainer);
                        }
                    }
                    adapter.addData(entity.getData());
                    // Advances only after a successful add, so a page whose handling threw is
                    // requested again with the same number.
                    MultiHomeActivityFragment.this.page++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                try {
                    isLoadingMore = false;
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<DataEntity> response, int ret) {
                try {
                    // Return code 1211 shows the pai_topic_error message in the empty view and
                    // skips the cache fallback.
                    if (ret == 1211) {
                        loadingView.showEmpty(getString(R.string.pai_topic_error), false);
                        return;
                    }
                    // Same stale-type clearing as in loadCachedData, done before the cast.
                    if (cache.getAsObject(cacheKey) instanceof HomeActivitysEntity) {
                        cache.clear();
                    }
                    DataEntity entity = (DataEntity) cache.getAsObject(cacheKey);

                    // For a first page the cached page is shown instead; without one, the loading
                    // view stays up.
                    if (MultiHomeActivityFragment.this.page == 1) {
                        if (entity != null) {
                            handleEntity(entity, false);
                        } else {
                            loadingView.showLoading(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the module data in place of the list; the isLocal flag is not used.
     */
    private void handleEntity(DataEntity module, boolean isLocal) {
        adapter.cleanData();
        adapter.addData(module);
        if (loadingView.isShowing()) {
            loadingView.dismissLoadingView();
        }
    }

    @Override
    public void onFirstUserVisible() {
        // The check keeps repeated visibility callbacks from registering twice; onDestroy
        // unregisters.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        LogUtil.e("MultiHomeActivityFragment", "onFirstUserVisible");
        loadingView.showLoading(false);
        // cache must exist, and initViews must set cacheKey and the adapter, before loadCachedData
        // reads the cache and requests data.
        cache = DataCache.get(context);
        initViews();
        initListeners();
        loadCachedData();
    }

    @Override
    public void onStopCache() {
        if (cache != null) {
            cache.remove(cacheKey);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homeactivity;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentHeight() {
        // Reports 0 while the views are not bound.
        return swiperefreshlayout == null ? 0 : swiperefreshlayout.getMeasuredHeight();
    }

    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public void refreshWithDelay() {
        // The isRefreshing check stops repeated calls from queueing several delayed reloads; after
        // 1000 ms the list restarts from page 1.
        scrollToTop();
        if (!swiperefreshlayout.isRefreshing()) {
            swiperefreshlayout.setRefreshing(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetState();
                    requestData(tabId, channelId, "", page, cursor);
                }
            }, 1000);

        }
    }

    @Override
    public void onDestroy() {
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Event-bus handler: only a fragment inside a channel whose tag equals the event's tag resets,
     * scrolls up and reloads.
     */
    public void onEvent(ChannelRefreshEvent event) {
        if (isInChannel) {
            if (channel != null) {
                if (event.getTag().equals(channel.getTag())) {
                    resetState();
                    scrollToTop();
                    requestData(tabId, channelId, "", page, cursor);
                }
            }
        }
    }

    @Override
    public void init() {
        super.init();
        LogUtil.e("MultiHomeActivityFragment", "init");
    }

    @Override
    public void bindModule(Module module) {

    }

    @Override
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
            if (!swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetState();
                        requestData(tabId, channelId, "", page, cursor);
                    }
                }, 1000);

            }
        }
    }
}
