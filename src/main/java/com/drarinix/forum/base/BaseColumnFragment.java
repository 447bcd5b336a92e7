package com.drarinix.forum.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarinix.forum.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import com.drarinix.forum.fragment.channel.ChannelAuthEntity;
import com.drarinix.forum.wedgit.LoadingView;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A column of the home page or of a channel. Reads its arguments (tab_id, channel_id,
 * is_in_channel, channel_auth, isColumn), lays getLayoutId() out under a LoadingView and a float entrance
 * container, binds the subclass's views, and keeps the column's share data.
 */
public abstract class BaseColumnFragment extends BaseLazyFragment {
    protected Context context;
    protected Activity activity;
    public LoadingView loadingView;
    protected int tabId;
    protected int channelId;
    protected boolean isInChannel;
    /** A home column whose content (a web page's link) comes from its module data. */
    protected boolean isColumn;
    protected ChannelAuthEntity channel;
    /** True while this column is the page shown (resumed). */
    protected boolean isCurrentTab;
    protected FloatEntrance floatEntrance;
    protected String shareUrl;
    protected String shareTitle;
    protected int shareModel;
    protected ViewGroup floatContainer;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from onAttach because onCreateView builds its views with it.
        this.context = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the ids stay 0, the flags stay false and channel stays null.
        if (args != null) {
            tabId = args.getInt("tab_id");
            channelId = args.getInt("channel_id");
            isInChannel = args.getBoolean("is_in_channel");
            // This may be null; ChannelAuthEntity.newInstance callers may pass none.
            channel = (ChannelAuthEntity) args.getSerializable("channel_auth");
            isColumn = args.getBoolean("isColumn");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(context);
        // The layout is the first child. The float container goes above it and the loading view
        // above both, because later children draw on top.
        inflater.inflate(getLayoutId(), root, true);
        floatContainer = new FrameLayout(context);
        root.addView(floatContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        loadingView = new LoadingView(context);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Binding runs once the whole tree exists, so subclass @BindView fields resolve inside
        // getLayoutId()'s layout. It is undone in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        // init runs before onViewCreated, so before any lazy-load callback.
        init();
        return root;
    }

    @Override
    public void onResume() {
        // Set before super.onResume, which may fire the first-visible callbacks, so those see
        // true.
        isCurrentTab = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so onUserInvisible sees false.
        isCurrentTab = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /** Called once the views are bound. */
    public void init() {
    }

    public abstract int getLayoutId();

    public View getContentView() {
        return null;
    }

    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    public int getContentHeight() {
        return 0;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /** Scrolls to the top and reloads. */
    public void scrollToTopAndRefresh() {
    }

    /** Jumps to the top and reloads after a moment. */
    public void refreshWithDelay() {
    }

    /** Called when the column's page is resumed again by its host. */
    public void onResumeFragment() {
    }

    /** Asks the column to load its content again. */
    public void onReload() {
    }

    /** Lets the column drop its cached first page. */
    public void onStopCache() {
    }

    /** No host hands a column a config module (there is no channel skin): each shows its own top bar. */
    @Override
    protected void afterFirstUserVisible() {
        // This runs once per fragment, right after onFirstUserVisible.
        bindModule(null);
    }

    /** Hands the column its config module (null: the column's default). */
    public void bindModule(Module module) {
    }

    /** In a channel, the channel page owns pull-to-refresh. */
    protected boolean isRefreshDisabled() {
        return isInChannel;
    }

    /** Shares the column's link through Android's share sheet. */
    public void share(String url, String title, int model) {
        // The shared text is the title, a space, then the url.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + " " + url);
        // The chooser is titled with the column's title.
        startActivity(Intent.createChooser(send, title));
    }

    /** Drops the modules a list adapter holds. */
    protected void releaseAdapter(InfoFlowDelegateAdapter adapter) {
        if (adapter != null) {
            adapter.cleanDataWithNotify();
        }
    }
}
