/*
 * Sets itself up on first show: it reads sid, builds a vlayout list with a divider, and wires
 * pull-to-refresh, scroll paging, footer retry and loading-view retry to one request(). Each page
 * is fetched with the current cursor. "0" marks the first page, which replaces the list and drives
 * the full-screen loading, empty and failed states; later pages only append and report through the
 * footer.
 */
package com.drarinix.forum.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import com.drarinix.forum.base.BaseColumnFragment;
import com.drarinix.forum.fragment.channel.ChannelAuthEntity;
import com.drarinix.forum.wedgit.PreLoader.RecyclerViewMoreLoader;
import com.drarinix.forum.wedgit.QFSwipeRefreshLayout;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.module.base.ModuleDivider;

import app.api.callback.ApiCallback;
import app.common.http.HttpManager;
import lib.app.main.util.loadmore.LoadMoreCallback;
import lib.core.base.api.SpecialTopicService;
import lib.utils.common.event.SpecialTopicEvent;
import retrofit2.Call;

/**
 * The feed of one special topic (sid), paged by cursor like the home feed. The first page's
 * extras (the topic's name and share data) are posted as a SpecialTopicEvent for the screen.
 */
public class HomeSpecialTopicFragment extends BaseColumnFragment {
    private int sid;
    /**
     * "0" asks for the first page. Only a successful page moves the cursor forward, so a failed
     * request is retried with the same cursor.
     */
    private String cursors = "0";
    /**
     * Set from whether the last page had any module data; false stops scroll paging.
     */
    private boolean hasMore = true;
    /**
     * True from a scroll-triggered load until its response is handled, so the loader does not
     * start a second load meanwhile.
     */
    private boolean isLoading;
    /**
     * The latest request, kept so reload can cancel it.
     */
    private Call<BaseEntity<ModuleDataEntity.DataEntity>> call;
    private QFSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private InfoFlowDelegateAdapter adapter;

    public static HomeSpecialTopicFragment newInstance(int tabId, int channelId, int sid, boolean isInChannel,
                                                       ChannelAuthEntity auth) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", tabId);
        bundle.putInt("channel_id", channelId);
        bundle.putInt("sid", sid);
        bundle.putBoolean("is_in_channel", isInChannel);
        bundle.putSerializable("channel_auth", auth);
        HomeSpecialTopicFragment fragment = new HomeSpecialTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_special_topic;
    }

    @Override
    public void onFirstUserVisible() {
        // Read here rather than in onCreate because setup waits for first show; the arguments come
        // from newInstance.
        sid = getArguments().getInt("sid");
        View root = getView();
        swipeRefreshLayout = root.findViewById(R.id.swiperefreshlayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new InfoFlowDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));
        swipeRefreshLayout.setOnRefreshListener(this::reload);
        recyclerView.addOnScrollListener(new RecyclerViewMoreLoader(new LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                isLoading = true;
                adapter.setFooterState(1103);
                request();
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
        adapter.setOnFooterClickListener(state -> {
            // Only the failed state 1106 retries from the footer; taps in other states do nothing
            // here.
            if (state == 1106) {
                request();
            }
        });
        loadingView.setOnFailedClickListener(v -> {
            // Retries the request that failed, with the cursor unchanged.
            loadingView.showLoading(false);
            request();
        });
        loadingView.showLoading(false);
        request();
    }

    private void reload() {
        // Resetting the cursor makes the next response a first page, which clears the old modules
        // before adding new ones.
        cursors = "0";
        if (call != null) {
            // Cancels any page still in flight before asking for the first page again.
            call.cancel();
        }
        request();
    }

    private void request() {
        call = HttpManager.getInstance().create(SpecialTopicService.class).getSpecialTopic(sid, cursors);
        // Captured per request, because cursors may change before the response arrives.
        final boolean firstPage = "0".equals(cursors);
        call.enqueue(new ApiCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                ModuleDataEntity.DataEntity data = entity.getData();
                loadingView.dismissLoadingView();
                // A page without module data ends paging; on the first page it means the topic is
                // empty.
                hasMore = data.hasModuleData();
                adapter.setFooterState(hasMore ? 1104 : 1105);
                if (firstPage) {
                    // Clears only after a successful first page, so a failed refresh keeps the old
                    // list on screen.
                    adapter.cleanDataWithNotify();
                    if (data.getExt() != null) {
                        MyApplication.getBus().post(new SpecialTopicEvent(data.getExt()));
                    }
                    if (!hasMore) {
                        loadingView.showEmpty(false);
                        // Returns before addData and before the cursor update, so the cursor stays
                        // "0".
                        return;
                    }
                }
                adapter.addData(data);
                // The next request continues from the cursor this page returned.
                cursors = data.getCursors();
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
                adapter.setFooterState(1106);
                // Only a failed first page covers the screen; a failed later page just offers the
                // footer retry.
                if (firstPage) {
                    loadingView.showFailed(code);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
                adapter.setFooterState(1106);
                if (firstPage) {
                    loadingView.showFailed(false, ret);
                }
            }

            @Override
            public void onAfter() {
                // Clears the refresh spinner and the paging guard once the response has been
                // handled.
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        });
    }
}
