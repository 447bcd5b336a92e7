/*
 * Shows the signed-in user's topic list in a pull-to-refresh RecyclerView and pages further when
 * the list is scrolled to its end. Each page load chains two requests for the same page number,
 * getMyTopics and then getTopicList. The list is updated only when the second request returns,
 * with both feeds converted to InfoFlowTopicEntity items, tagged type 1 and type 2, and handed
 * together to Pai_MyTopicAdapter. The fields page, reachedEnd, firstLoad and firstPageSize are
 * shared state, read and written by the scroll listener, the static callback classes and the retry
 * listeners. Failed loads show the loading view's failed state with a retry click when on the
 * first page, and otherwise the adapter's footer state 3.
 */
package com.drarinix.forum.activity.Pai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.event.pai.PaiTopicUnFollowEvent;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.entity.pai.InfoFlowTopicEntity;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;
import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.activity.LoginActivity;
import com.drarinix.forum.activity.Pai.adapter.Pai_MyTopicAdapter;
import com.drarinix.forum.base.BaseActivity;

import app.common.account.user.UserManager;
import app.common.http.HttpManager;
import lib.common.util.LogUtil;
import app.api.callback.ApiCallback;
import common.core.api.service.TopicListService;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class PaiMyTopicActivity extends BaseActivity {

    /**
     * Message code for handler below; a TRYAGAIN message sent through it reloads whatever page the
     * page field currently holds.
     */
    public static final int TRYAGAIN = 1;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    private LinearLayoutManager layoutManager;
    private Pai_MyTopicAdapter adapter;
    /**
     * Page number of the latest request: 1 at start and after a pull-to-refresh, and incremented
     * by the scroll listener before loading more. Retry clicks reload this value, not the page a
     * failed callback was created for.
     */
    private int page = 1;
    /**
     * Set false after the first successful load, so the sticky header decoration and its touch
     * listener are added to recyclerView only once.
     */
    private boolean firstLoad = true;
    /**
     * Size of the getMyTopics feed from the first successful load; header clicks for any id other
     * than 1 scroll to this position.
     */
    private int firstPageSize = 0;
    private boolean reachedEnd = true;//为 true 时滑到底部不再加载更多
    /**
     * Backing list given to the adapter; it is cleared whenever page 1 is loaded successfully.
     */
    private List<InfoFlowTopicEntity> topics = new ArrayList<>();
    //消息处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TRYAGAIN:
                    loadTopics(page);
                    break;
            }
        }
    };

    /**
     * The page is passed on, so each callback keeps the page it asked for even if the page field
     * changes before the responses arrive.
     */
    private void loadTopics(int page) {
        // Two requests run in sequence: getMyTopics for the given page, whose result is carried
        // into a second getTopicList request for the same page.
        HttpManager.getInstance().create(TopicListService.class).getMyTopics(page).enqueue(new PageLoadCallback(this, page));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_paimytopic);
        ButterKnife.bind(this);
        // Registration lets onEvent receive PaiTopicUnFollowEvent; onDestroy unregisters.
        MyApplication.getBus().register(this);
        setSlideBack();
        // Without a login the login screen opens and this activity finishes, so no views are set
        // up and no request is made.
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        } else {
            /** 初始化视图 */
            initViews();
            initListener();
            // The full-page loading state stays until TopicPageCallback dismisses it or a failure
            // replaces it.
            mLoadingView.showLoading(true);
            loadTopics(page);
        }
    }

    @Override
    public void setAppTheme() {

    }

    private void initViews() {
        String topic_name = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getTopic_name();
        tv_name.setText( "我的"+topic_name);
        toolbar.setContentInsetsAbsolute(0, 0);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, and the page-1 success path clears the adapter
                // and topics before adding, so the list is replaced rather than extended.
                page = 1;
                loadTopics(page);
            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//条目动画
        recyclerView.setHasFixedSize(true);//RecyclerView的改变不会影响父容器的大小
        recyclerView.setNestedScrollingEnabled(false);
        //添加滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept current by onScrolled, so onScrollStateChanged can tell whether the last
            // adapter item was in view when scrolling stopped.
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling has stopped with the last item visible, e.g. 21
                // adapter items and lastVisiblePosition 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (!reachedEnd) {
                        // Set true before the request so further idle events at the bottom do not
                        // ask for the same next page again; TopicPageCallback sets it back to
                        // false only when the loaded page has at least 20 items in total, so after
                        // a failure it stays true until a retry or refresh.
                        reachedEnd = true;//到底啦
                        page++;
                        loadTopics(page);
                        LogUtil.e("onScrollStateChanged==》", "到底啦");
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The adapter is given the same topics list and the handler that reacts to TRYAGAIN.
        adapter = new Pai_MyTopicAdapter(this, topics, handler);
        recyclerView.setAdapter(adapter);
        setUniversalTitle(tv_name);
    }

    private void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 将信息流条目数据转换为指定实体，类型不符时返回 null
    private <T> T getInfoFlowEntity(Object data, Class clazz) {
        try {
            // Converts by a round trip through JSON text: the item data must be a fastjson
            // JSONObject, which is serialized and parsed again into clazz.
            return (T) JSON.parseObject(((JSONObject) data).toJSONString(), clazz);
        } catch (ClassCastException e) {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * 删除当前话题
     *
     * @param unfollowEvent
     */
    public void onEvent(PaiTopicUnFollowEvent unfollowEvent) {
        // The position carried by the event is used as is to remove the item from the adapter.
        int position = unfollowEvent.getPosition();
        adapter.removeTopic(position);
    }

    /**
     * Handles the first request of a page load; on success it starts getTopicList for the same
     * page and hands itself and the first response to TopicPageCallback, so the list changes only
     * once both responses are in.
     */
    private static class PageLoadCallback extends ApiCallback<BaseEntity<ModuleDataEntity.DataEntity>> {
        private final PaiMyTopicActivity activity;
        /**
         * The page this request was made for, kept apart from activity.page, which can change
         * while the request is in flight.
         */
        private final int requestPage;

        public PageLoadCallback(PaiMyTopicActivity activity, int requestPage) {
            this.activity = activity;
            this.requestPage = requestPage;
        }

        @Override
        public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> previousEntity) {
            HttpManager.getInstance().create(TopicListService.class).getTopicList(requestPage).enqueue(new TopicPageCallback(this, previousEntity));
        }

        @Override
        public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
            // A failed first page replaces the screen with the failed view and its retry; for
            // later pages only the footer shows state 3, so items already loaded stay visible.
            if (requestPage == 1) {
                activity.mLoadingView.showFailed(true, code);
                activity.mLoadingView.setOnFailedClickListener(new FailPageRetryClickListener(this));
            } else {
                activity.adapter.setFooterState(3);
            }
            activity.swiperefreshlayout.setRefreshing(false);
        }

        @Override
        public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> previousEntity, int ret) {
            activity.adapter.setFooterState(3);
            // Unlike onFail, this checks the activity's current page rather than requestPage, and
            // sets footer state 3 in both cases.
            if (activity.page == 1) {
                activity.mLoadingView.showFailed(true, previousEntity.getRet());
                activity.mLoadingView.setOnFailedClickListener(new LoadRetryClickListener(this));
            }
            // The spinner is stopped here because onAfter below does nothing; when the chain goes
            // on, TopicPageCallback.onAfter stops it instead.
            activity.swiperefreshlayout.setRefreshing(false);
        }

        @Override
        public void onAfter() {
        }
    }

    /**
     * Handles the second request of a page load and merges its feed with the feed of the first
     * response it carries.
     */
    private static class TopicPageCallback extends ApiCallback<BaseEntity<ModuleDataEntity.DataEntity>> {
        private final PageLoadCallback pageLoadCallback;
        private final BaseEntity previousEntity;

        public TopicPageCallback(PageLoadCallback pageLoadCallback, BaseEntity previousEntity) {
            this.pageLoadCallback = pageLoadCallback;
            this.previousEntity = previousEntity;
        }

        @Override
        public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
            try {
                // The full-page loading view is removed first, whatever ret the response holds.
                pageLoadCallback.activity.mLoadingView.dismissLoadingView();
                if (entity.getRet() == 0) {
                    //"ret": "0",
                    int previousSize = 0;
                    try {
                        // If data or feed is missing, the exception is swallowed and the size
                        // stays 0, so such a response counts as an empty feed.
                        previousSize = ((ModuleDataEntity.DataEntity) previousEntity.getData()).getFeed().size();
                    } catch (Exception e) {
                    }
                    int newSize = 0;
                    try {
                        newSize = entity.getData().getFeed().size();
                    } catch (Exception e) {
                    }
                    // Example: 12 items from getMyTopics and 8 from getTopicList give totalCount
                    // 20.
                    int totalCount = previousSize + newSize;
                    // Clearing happens only for page 1, so later pages append while a refresh or
                    // first load replaces the list.
                    if (pageLoadCallback.requestPage == 1) {
                        pageLoadCallback.activity.adapter.clear();
                        pageLoadCallback.activity.topics.clear();
                        // The empty view appears only when both feeds are empty; its click reloads
                        // activity.page.
                        if (totalCount == 0) {
                            pageLoadCallback.activity.mLoadingView.showEmpty(pageLoadCallback.activity.mContext.getString(R.string.pai_mytopic_empty), true);
                            pageLoadCallback.activity.mLoadingView.setOnEmptyClickListener(new EmptyRetryClickListener(this));
                        }
                    }
                    List<InfoFlowTopicEntity> previousList = new ArrayList<>();
                    // A missing feed counts as empty, and an item that does not convert is skipped.
                    for (ModuleItemEntity e : previousSize == 0 ? new ArrayList<ModuleItemEntity>() : ((ModuleDataEntity.DataEntity) previousEntity.getData()).getFeed()) {
                        InfoFlowTopicEntity topic = (InfoFlowTopicEntity) pageLoadCallback.activity.getInfoFlowEntity(e.getData(), InfoFlowTopicEntity.class);
                        if (topic == null) {
                            continue;
                        }
                        // Items from the first response are tagged type 1 and those from the
                        // second type 2, so the two sources can be told apart.
                        topic.setType(1);
                        previousList.add(topic);
                    }
                    List<InfoFlowTopicEntity> newList = new ArrayList<>();
                    for (ModuleItemEntity e : newSize == 0 ? new ArrayList<ModuleItemEntity>() : entity.getData().getFeed()) {
                        InfoFlowTopicEntity topic = (InfoFlowTopicEntity) pageLoadCallback.activity.getInfoFlowEntity(e.getData(), InfoFlowTopicEntity.class);
                        if (topic == null) {
                            continue;
                        }
                        topic.setType(2);
                        newList.add(topic);

                    }
                    // The start position is the adapter's current item count, which for page 1 is
                    // read after the clear above.
                    pageLoadCallback.activity.adapter.addData(previousList, newList, pageLoadCallback.activity.adapter.getItemCount());
                    if (previousSize < 5 || newSize < 5) {
                        pageLoadCallback.activity.adapter.setFooterState(2);
                    }
                    // The footer state set here is the one left in place: 20 or more items in
                    // total, e.g. 12 + 8, set footer state 1 and allow another page at the bottom;
                    // 19 or fewer, e.g. 12 + 7, set state 2 and stop loading more.
                    if (totalCount >= 20) {
                        pageLoadCallback.activity.reachedEnd = false;
                        pageLoadCallback.activity.adapter.setFooterState(1);
                    } else {
                        pageLoadCallback.activity.reachedEnd = true;
                        pageLoadCallback.activity.adapter.setFooterState(2);
                    }
                    if (pageLoadCallback.activity.firstLoad) {
                        pageLoadCallback.activity.firstLoad = false;
                        // Recorded from this first load only; later pages and refreshes leave it
                        // unchanged.
                        pageLoadCallback.activity.firstPageSize = previousSize;
                        // The decoration draws headers supplied by the adapter, and the touch
                        // listener built on the same decoration turns taps on a header into
                        // HeaderClickListener calls.
                        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(pageLoadCallback.activity.adapter);
                        pageLoadCallback.activity.recyclerView.addItemDecoration(headersDecoration);
                        StickyRecyclerHeadersTouchListener listener = new StickyRecyclerHeadersTouchListener(pageLoadCallback.activity.recyclerView, headersDecoration);
                        listener.setOnHeaderClickListener(new HeaderClickListener(this));
                        pageLoadCallback.activity.recyclerView.addOnItemTouchListener(listener);
                    }
                } else {
                    // A non-zero ret is treated as a failure: footer state 3, plus the failed view
                    // with a retry when the activity is on page 1.
                    pageLoadCallback.activity.adapter.setFooterState(3);
                    if (pageLoadCallback.activity.page == 1) {
                        pageLoadCallback.activity.mLoadingView.showFailed(true, entity.getRet());
                        pageLoadCallback.activity.mLoadingView.setOnFailedClickListener(new SucFailRetryClickListener(this));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
            // Same split as PageLoadCallback.onFail; the spinner is left to onAfter here.
            if (pageLoadCallback.requestPage == 1) {
                pageLoadCallback.activity.mLoadingView.showFailed(true, code);
                pageLoadCallback.activity.mLoadingView.setOnFailedClickListener(new FailRetryClickListener(this));
            } else {
                pageLoadCallback.activity.adapter.setFooterState(3);
            }
        }

        @Override
        public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
            pageLoadCallback.activity.adapter.setFooterState(3);
            if (pageLoadCallback.activity.page == 1) {
                pageLoadCallback.activity.mLoadingView.showFailed(true, entity.getRet());
                pageLoadCallback.activity.mLoadingView.setOnFailedClickListener(new OtherRetRetryClickListener(this));
            }
        }

        /**
         * Stops the pull-to-refresh spinner for the whole two-request chain.
         */
        @Override
        public void onAfter() {
            pageLoadCallback.activity.swiperefreshlayout.setRefreshing(false);
        }
    }

    /**
     * Retry for a failed first request: shows loading again and restarts the whole chain from
     * getMyTopics for activity.page.
     */
    private static class FailPageRetryClickListener implements View.OnClickListener {
        private final PageLoadCallback pageLoadCallback;

        public FailPageRetryClickListener(PageLoadCallback pageLoadCallback) {
            this.pageLoadCallback = pageLoadCallback;

        }

        @Override
        public void onClick(View v) {
            pageLoadCallback.activity.mLoadingView.showLoading(true);
            pageLoadCallback.activity.loadTopics(pageLoadCallback.activity.page);
        }
    }

    /**
     * Click on the empty view shows loading and reruns the two-request chain for activity.page.
     */
    private static class EmptyRetryClickListener implements View.OnClickListener {
        private final TopicPageCallback topicPageCallback;

        public EmptyRetryClickListener(TopicPageCallback topicPageCallback) {
            this.topicPageCallback = topicPageCallback;
        }

        @Override
        public void onClick(View v) {
            topicPageCallback.pageLoadCallback.activity.mLoadingView.showLoading(true);
            topicPageCallback.pageLoadCallback.activity.loadTopics(topicPageCallback.pageLoadCallback.activity.page);
        }
    }

    /**
     * Scrolls the list when a sticky header is tapped.
     */
    private static class HeaderClickListener implements StickyRecyclerHeadersTouchListener.OnHeaderClickListener {
        private final TopicPageCallback topicPageCallback;

        public HeaderClickListener(TopicPageCallback topicPageCallback) {
            this.topicPageCallback = topicPageCallback;
        }

        @Override
        public void onHeaderClick(View view, int position, long headerId) {
            // Header id 1 goes back to position 0; any other id goes to firstPageSize, e.g.
            // position 12 when the first load's getMyTopics feed had 12 items.
            if (headerId == 1) {
                topicPageCallback.pageLoadCallback.activity.recyclerView.smoothScrollToPosition(0);
            } else {
                topicPageCallback.pageLoadCallback.activity.recyclerView.smoothScrollToPosition(topicPageCallback.pageLoadCallback.activity.firstPageSize);
            }
        }
    }

    /**
     * Retry after the second request returned an unexpected ret; it restarts from getMyTopics, not
     * from the second request.
     */
    private static class OtherRetRetryClickListener implements View.OnClickListener {
        private final TopicPageCallback topicPageCallback;

        public OtherRetRetryClickListener(TopicPageCallback topicPageCallback) {
            this.topicPageCallback = topicPageCallback;
        }

        @Override
        public void onClick(View v) {
            topicPageCallback.pageLoadCallback.activity.mLoadingView.showLoading(true);
            topicPageCallback.pageLoadCallback.activity.loadTopics(topicPageCallback.pageLoadCallback.activity.page);
        }
    }

    /**
     * Retry after the second request failed; like the others it reruns both requests for
     * activity.page.
     */
    private static class FailRetryClickListener implements View.OnClickListener {
        private final TopicPageCallback topicPageCallback;

        public FailRetryClickListener(TopicPageCallback topicPageCallback) {
            this.topicPageCallback = topicPageCallback;
        }

        @Override
        public void onClick(View v) {
            topicPageCallback.pageLoadCallback.activity.mLoadingView.showLoading(true);
            topicPageCallback.pageLoadCallback.activity.loadTopics(topicPageCallback.pageLoadCallback.activity.page);
        }
    }

    /**
     * Retry after the second request succeeded with a non-zero ret; it reruns both requests for
     * activity.page.
     */
    private static class SucFailRetryClickListener implements View.OnClickListener {
        private final TopicPageCallback topicPageCallback;

        public SucFailRetryClickListener(TopicPageCallback topicPageCallback) {
            this.topicPageCallback = topicPageCallback;
        }

        @Override
        public void onClick(View v) {
            topicPageCallback.pageLoadCallback.activity.mLoadingView.showLoading(true);
            topicPageCallback.pageLoadCallback.activity.loadTopics(topicPageCallback.pageLoadCallback.activity.page);
        }
    }

    /**
     * Retry after the first request returned an unexpected ret on page 1; shows loading and reruns
     * the chain for activity.page.
     */
    private static class LoadRetryClickListener implements View.OnClickListener {
        private final PageLoadCallback pageLoadCallback;

        public LoadRetryClickListener(PageLoadCallback pageLoadCallback) {
            this.pageLoadCallback = pageLoadCallback;
        }

        @Override
        public void onClick(View v) {
            pageLoadCallback.activity.mLoadingView.showLoading(true);
            pageLoadCallback.activity.loadTopics(pageLoadCallback.activity.page);
        }
    }
}
