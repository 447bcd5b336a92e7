/*
 * Shows a paged feed of modules in a pull-to-refresh list, requesting each page from the home API
 * by tab and channel and passing it to a delegate adapter. On first visibility it sets up the
 * cache, then the views, then the listeners; any cached first page is shown at once while fresh
 * data is requested. A successful first page replaces the list and is stored in the cache, and
 * later pages are appended. Page, cursor and the loading and hasMore flags are shared by the
 * request callback, the scroll loader and every refresh path, and resetState returns to page 1 and
 * cancels the pending call before a new fetch.
 */
package com.drarinix.forum.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import retrofit2.Call;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.module.base.ModuleDivider;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import com.drarinix.forum.base.BaseColumnFragment;
import com.drarinix.forum.fragment.channel.ChannelAuthEntity;
import com.drarinix.forum.util.ValueUtils;
import com.drarinix.forum.wedgit.PreLoader.RecyclerViewMoreLoader;

import modules.base.net.api.HomeApi;
import app.api.callback.ApiCallback;
import lib.base.util.cache.DataCache;
import app.common.http.HttpManager;
import lib.common.util.LogUtil;
import lib.common.util.StringUtil;
import lib.common.util.prefs.PrefsHelper;
import lib.app.main.util.floating.FloatEntranceHelper;
import lib.app.main.util.loadmore.LoadMoreCallback;
import lib.app.main.event.channel.ChannelRefreshEvent;
import lib.app.main.event.channel.ChannelShareEvent;

public class HomeInfoFlowFragment extends BaseColumnFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private VirtualLayoutManager layoutManager;
    private InfoFlowDelegateAdapter adapter;
    /**
     * Starts at 1 and only grows after a successful response; the callbacks compare it with 1 to
     * choose between replacing rows and appending them.
     */
    private int page = 1;
    /**
     * Sent with each request, then replaced by the cursors of each successful response or of
     * applied cached data; resetState puts it back to "0".
     */
    private String cursor = "0";
    /**
     * Kept so resetState can cancel the pending request; each fetchData overwrites it.
     */
    public Call<BaseEntity<ModuleDataEntity.DataEntity>> call;

    /**
     * True from the moment a request starts until onAfter runs, so the scroll loader cannot start
     * a second page while one is pending.
     */
    private boolean loading = false;
    /**
     * Follows whether the last successful response carried module data; false stops further scroll
     * loading.
     */
    private boolean hasMore = true;
    private DataCache cache;
    /**
     * Built in onCreate from the tab id, so each tab has its own cached first page.
     */
    private String cacheKey;
    private ModuleDataEntity.DataEntity cachedData;


    /**
     * Reads the stored select_name preference, empty when absent, and builds the call from the
     * current page and cursor. The result arrives in exactly one of onSuc, onFail or onOtherRet,
     * and onAfter then stops the refresh spinner and clears the loading flag.
     */
    private void fetchData() {
        loading = true;
        String selectName = PrefsHelper.getInstance().getString("select_name", "");
        call = HttpManager.getInstance().create(HomeApi.class).getHomeInfo(tabId, channelId, page, cursor,
                selectName, ValueUtils.INSTANCE.getValue());
        call.enqueue(new ApiCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            // Reads the share fields when the floating entrance is tapped, so it passes whatever
            // values they hold at that moment.
            private void applyShareInfo() {
                share(shareUrl, shareTitle, shareModel);
            }

            @Override
            public void onAfter() {
                // Any exception in this callback is printed and swallowed rather than thrown.
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorCode) {
                try {
                    // The footer changes on every failure. Only a first-page failure touches the
                    // main content: it shows the cached copy if there is one, and otherwise the
                    // failed view with the error code.
                    adapter.setFooterState(1106);
                    if (page == 1) {
                        cachedData = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
                        if (cachedData != null) {
                            loadingView.dismissLoadingView();
                            adapter.cleanDataWithNotify();
                            adapter.addData(cachedData);
                            LogUtil.e("HomeFragment", "onError===>ACache get ASObjet");
                        } else {
                            loadingView.showFailed(errorCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> baseDataEntity) {
                try {
                    if (loadingView.isShowing()) {
                        loadingView.dismissLoadingView();
                    }
                    // Whether the response has module data decides both the footer and hasMore, so
                    // a page with no modules ends scroll loading.
                    if (baseDataEntity.getData().hasModuleData()) {
                        adapter.setFooterState(1104);
                        hasMore = true;
                    } else {
                        adapter.setFooterState(1105);
                        hasMore = false;
                    }
                    // An empty first page shows the empty view and returns before the cursor and
                    // page advance, so the next attempt asks for page 1 again.
                    if (page == 1) {
                        if (!baseDataEntity.getData().hasModuleData()) {
                            // In a channel with refresh disabled, the loading view is dismissed
                            // instead of showing the empty view.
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
                        // Replaces the visible rows, then caches this first page so a later start
                        // or a failed request can show it.
                        adapter.cleanDataWithNotify();
                        adapter.addData(baseDataEntity.getData());

                        cache.put(cacheKey, baseDataEntity.getData());

                        // When ext is absent, floatEntrance and the share fields keep their
                        // earlier values.
                        if (baseDataEntity.getData().getExt() != null) {
                            floatEntrance = FloatEntranceHelper.parse(
                                    baseDataEntity.getData().getExt().getFloat_btn(), context);
                            // A null or empty share URL or title becomes "", so the share calls
                            // never receive null for these two fields.
                            shareUrl = StringUtil.isEmpty(baseDataEntity.getData().getExt().getShare_url()) ? "" : baseDataEntity.getData().getExt().getShare_url();
                            shareTitle = !StringUtil.isEmpty(baseDataEntity.getData().getExt().getShare_title()) ? baseDataEntity.getData().getExt().getShare_title() : "";
                            shareModel = baseDataEntity.getData().getExt().getShare_model();
                        }

                        // Inside a channel, the channel's own float entrance is the fallback, and
                        // only the current tab posts the share event. Outside a channel, the
                        // entrance is shown directly and a tap calls applyShareInfo.
                        if (isInChannel) {
                            if (floatEntrance == null) {
                                floatEntrance = channel.getFloatEntrance();
                            }
                            if (isCurrentTab) {
                                MyApplication.getBus().post(new ChannelShareEvent(floatEntrance, shareUrl, shareTitle, shareModel, channel));
                            }
                        } else {
                            FloatEntranceHelper.show(floatEntrance, () -> applyShareInfo(), floatContainer);
                        }
                    } else {
                        adapter.addData(baseDataEntity.getData());
                    }
                    // Runs for first and later pages alike: after page 1 loads, page becomes 2 and
                    // the next scroll fetch appends.
                    cursor = baseDataEntity.getData().getCursors();
                    page++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> baseDataEntity, int ret) {
                try {
                    // A return code of 1211 shows the empty view with the topic error text and
                    // leaves the footer alone.
                    if (ret == 1211) {
                        loadingView.showEmpty(getString(R.string.pai_topic_error), false);
                    } else {
                        adapter.setFooterState(3);
                        // As in onFail, the cached data replaces the rows already shown.
                        if (page == 1) {
                            cachedData = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
                            if (cachedData != null) {
                                adapter.cleanDataWithNotify();
                                adapter.addData(cachedData);
                                LogUtil.e("HomeFragment", "onResponse===>ACache get ASObjet");
                            } else {
                                // With no cached copy, the failed view shows the ret carried by
                                // the response.
                                loadingView.showFailed(false, baseDataEntity.getRet());
                            }
                        } else {
                            // On later pages the existing rows stay, and only the footer changes.
                            adapter.setFooterState(1106);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Has to run before setupViews, which reads the cache right away.
     */
    private void initCache() {
        resetState();
        cache = DataCache.get(context);
    }


    private void bindListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // The loader reads loading and hasMore before calling onLoadMore and is given a preload
        // count of 4. onLoadMore raises loading and sets the footer before the fetch starts.
        recyclerView.addOnScrollListener(new RecyclerViewMoreLoader(new LoadMoreCallback() {
            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public boolean hasMore() {
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                loading = true;
                adapter.setFooterState(1103);
                fetchData();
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
        // Both retry clicks fetch with the current page and cursor, without calling resetState.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                fetchData();
            }
        });
        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                fetchData();
            }
        });
    }

    private void setupViews() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Outside a channel, the swipe gesture keeps its default enabled state.
        if (isInChannel) {
            swipeRefreshLayout.setEnabled(!isRefreshDisabled());
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        // A change duration of zero stops item change animations on the animator set just above.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        // The adapter shares the RecyclerView's view pool and layout manager, and the divider
        // takes the adapter's sub-adapters.
        adapter = new InfoFlowDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));
        ModuleDataEntity.DataEntity cacheData = null;
        // If reading or casting the cached object fails, cacheData stays null and the network path
        // below runs.
        try {
            cacheData = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-empty cached feed is shown at once with the spinner running. applyData replaces
        // the cursor, so resetState then restores page 1 and cursor "0" before the fresh request,
        // which replaces the rows when it succeeds.
        if (cacheData != null && cacheData.getFeed().size() > 0) {
            //缓存数据
            LogUtil.d("lqm===>使用本地缓存");
            applyData(cacheData, true);
            swipeRefreshLayout.setRefreshing(true);
            resetState();
            fetchData();
        } else {
            LogUtil.d("lqm===>请求网络数据");
            fetchData();
        }
    }

    /**
     * Puts the tab, the channel, the in-channel flag and the channel auth into the arguments
     * bundle under the keys shown.
     */
    public static HomeInfoFlowFragment newInstance(int tabId, int channelId, boolean isInChannel, ChannelAuthEntity channelAuth) {
        HomeInfoFlowFragment fragment = new HomeInfoFlowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", tabId);
        bundle.putInt("channel_id", channelId);
        bundle.putBoolean("is_in_channel", isInChannel);
        bundle.putSerializable("channel_auth", channelAuth);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_info_flow;
    }

    /**
     * Leaves loading and hasMore as they are. Cancelling the old call means its response cannot be
     * applied to the new page 1.
     */
    private void resetState() {
        page = 1;
        cursor = "0";
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Jumps to row 20 first when the list is far down, then to row 0. For example, with row 150
     * first visible, it goes to 20 and then to 0.
     */
    private void scrollToTop() {
        if (recyclerView != null) {
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Replaces all rows and takes the cursor from the data, but does not change page.
     */
    private void applyData(ModuleDataEntity.DataEntity data, boolean scrollToTop) {
        adapter.setData(data);
        adapter.setFooterState(4);
        if (scrollToTop) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        cursor = data.getCursors();
        if (loadingView.isShowing()) {
            loadingView.dismissLoadingView();
        }
    }

    private void showErrorState(int type) {
        loadingView.showFailed(false, type);
    }

    /**
     * Registers for bus events once, then sets up the cache, views and listeners in that order,
     * since each step relies on the previous one.
     */
    @Override
    public void onFirstUserVisible() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        loadingView.showLoading(false);
        LogUtil.d("initiald onFirstUserVisible start===>" + System.currentTimeMillis() + " " + this.getClass().getName());
        initCache();
        setupViews();
        bindListeners();
        LogUtil.d("initiald onFirstUserVisible end===>" + System.currentTimeMillis() + " " + this.getClass().getName());
    }

    /**
     * Removing the cached page means the next start fetches from the network without showing
     * cached rows first.
     */
    @Override
    public void onStopCache() {
        if (cache != null) {
            cache.remove(cacheKey);
        }
    }

    @Override
    public void bindModule(Module module) {

    }

    @Override
    public int getContentHeight() {
        // Returns 0 before the views are bound or after they are cleared.
        return recyclerView == null ? 0 : recyclerView.getMeasuredHeight();
    }

    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    @Override
    public void refreshWithDelay() {
        // Starts only when no refresh is running: the spinner shows, and after 1000 ms the state
        // resets and page 1 is fetched. Calls made while the spinner is up do nothing.
        scrollToTop();
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    resetState();
                    fetchData();
                }
            }, 1000);
        }
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses tabId as it stands after super.onCreate; for example, tab 3 gives "homeInfo3".
        cacheKey = "homeInfo" + tabId;
    }

    @Override
    public void onDestroy() {
        releaseAdapter(adapter);
        LogUtil.d("HomeInfoFlowFragment===>ondestory");
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Acts only inside a channel and only for an event whose tag equals this channel's tag.
     */
    public void onEvent(ChannelRefreshEvent event) {
        if (isInChannel && channel != null && event.getTag().equals(channel.getTag())) {
            resetState();
            scrollToTop();
            fetchData();
        }
    }

    @Override
    public void onRefresh() {
        // Releases the adapter before resetting and fetching; rows are replaced when page 1
        // arrives.
        releaseAdapter(adapter);
        resetState();
        fetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("initiald setUserVisibleHint ===>" + System.currentTimeMillis() + " " + this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
    }

    @Override
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            // Starting the smooth scroll from row 20 keeps the animated distance to at most about
            // 20 rows. As in refreshWithDelay, the reload starts 1000 ms later, and only if no
            // refresh is already running.
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        resetState();
                        fetchData();
                    }
                }, 1000);
            }
        }
    }

}
