/*
 * Builds the home screen in init. It starts a settings refresh whose result it ignores, starts the
 * ad handler, registers on the app's event bus, then fills parallel fragment and title lists that
 * back a FragmentPagerAdapter and the tab strip. A ChannelShareEvent records itself and the page
 * current at that moment. showChannelShare runs on that event and on every page change: it shows
 * the entrance only on the recorded page and sends its share action to that page's fragment.
 * onDestroy undoes the bus registration.
 */
package com.drarinix.forum.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.base.BaseActivity;
import com.drarinix.forum.base.BaseColumnFragment;
import com.drarinix.forum.fragment.home.HomeInfoFlowFragment;
import com.drarinix.forum.fragment.home.HomeMainFragment;
import com.drarinix.forum.fragment.home.MultiHomeActivityFragment;
import com.drarinix.forum.webviewlibrary.SystemWebViewFragment;
import com.drarinix.forum.wedgit.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import app.settings.SettingsManager;
import lib.app.main.event.channel.ChannelShareEvent;
import lib.app.main.util.floating.FloatEntranceHelper;
import renvovex.RenvoVexUtils;

/**
 * The app's start: loads the settings, starts the ad init, and shows the home columns (feed, info,
 * activities, a web page) as tabs over a pager. Only the page shown is resumed, so each column
 * loads when it is first selected. A column's float entrance (ChannelShareEvent) shows over the
 * pager while that column is the page shown.
 */
public class MainActivity extends BaseActivity {
    /**
     * Index i of fragments and titles describes the same tab. The adapter reads both lists by
     * position, so entries must be added to them in pairs.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    private ViewGroup floatContainer;
    /**
     * The last ChannelShareEvent received and the page current when it arrived. A newer event
     * replaces both.
     */
    private ChannelShareEvent channelShare;
    private int channelSharePage;

    @Override
    public void init(Bundle savedInstanceState) {
        // The result is ignored here; this call only starts the refresh.
        SettingsManager.getInstance().refresh(success -> {
        });
        RenvoVexUtils.INSTANCE.initHandler();
        // The bus finds onEvent by its name and argument type. The registration is undone in
        // onDestroy.
        MyApplication.getBus().register(this);
        setContentView(R.layout.activity_main);
        floatContainer = findViewById(R.id.fl_float);
        fragments.add(HomeMainFragment.newInstance(1, 0, false, null));
        titles.add(getString(R.string.tab_home));
        fragments.add(HomeInfoFlowFragment.newInstance(2, 0, false, null));
        titles.add(getString(R.string.tab_info));
        fragments.add(MultiHomeActivityFragment.newInstance(3, 0, false, "", 1, "0", null));
        titles.add(getString(R.string.tab_activity));
        fragments.add(SystemWebViewFragment.newColumnInstance("", getString(R.string.tab_web), 4, true, true));
        titles.add(getString(R.string.tab_web));
        viewPager = findViewById(R.id.viewpager);
        // With the limit equal to the tab count, every page stays attached once created, so a
        // column keeps its state when swiped away.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Nothing is shown or hidden until the first ChannelShareEvent has arrived.
                if (channelShare != null) {
                    showChannelShare();
                }
            }
        });
    }

    public void onEvent(ChannelShareEvent event) {
        channelShare = event;
        // The entrance is tied to whichever page is current when the event arrives.
        channelSharePage = viewPager.getCurrentItem();
        showChannelShare();
    }

    /** The float entrance shares as its column does; it is hidden on the other pages. */
    private void showChannelShare() {
        // The cast expects the recorded page's fragment to be a BaseColumnFragment.
        BaseColumnFragment column = (BaseColumnFragment) fragments.get(channelSharePage);
        // Example: an event arrives while page 2 is shown. Back on page 2, the helper gets the
        // event's floatEntrance; on page 0 it gets null, which hides the entrance. A click calls
        // share on page 2's fragment with the event's url, title and model.
        FloatEntranceHelper.show(viewPager.getCurrentItem() == channelSharePage ? channelShare.getFloatEntrance() : null,
                () -> column.share(channelShare.getShareUrl(), channelShare.getShareTitle(), channelShare.getShareModel()),
                floatContainer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering events to this finished activity.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void setAppTheme() {
    }
}
