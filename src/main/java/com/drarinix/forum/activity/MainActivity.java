package com.drarinix.forum.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarinix.forum.R;
import com.drarinix.forum.base.BaseActivity;
import com.drarinix.forum.fragment.home.HomeInfoFlowFragment;
import com.drarinix.forum.fragment.home.HomeMainFragment;
import com.drarinix.forum.fragment.home.MultiHomeActivityFragment;
import com.drarinix.forum.webviewlibrary.SystemWebViewFragment;
import com.drarinix.forum.wedgit.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: the home columns (feed, info, activities, a web page) as tabs over a pager.
 * Only the page shown is resumed, so each column loads when it is first selected.
 */
public class MainActivity extends BaseActivity {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        fragments.add(HomeMainFragment.newInstance(1, 0, false, null));
        titles.add(getString(R.string.tab_home));
        fragments.add(HomeInfoFlowFragment.newInstance(2, 0, false, null));
        titles.add(getString(R.string.tab_info));
        fragments.add(MultiHomeActivityFragment.newInstance(3, 0, false, "", 1, "0", null));
        titles.add(getString(R.string.tab_activity));
        fragments.add(SystemWebViewFragment.newColumnInstance("", getString(R.string.tab_web), 4, true, true));
        titles.add(getString(R.string.tab_web));
        ViewPager viewPager = findViewById(R.id.viewpager);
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
    }

    @Override
    public void setAppTheme() {
    }
}
