/*
 * Tab row that mirrors a ViewPager: setViewPager() builds one TextView per adapter page and
 * listens for page changes. A tap on a tab moves the pager, and the pager's page-selected event
 * recolours the tabs. Every pager event is also forwarded to the optional listener given to
 * setOnPageChangeListener(). Tab colours are recomputed from the pager's current item each time
 * rather than tracked separately.
 */
package com.drarinix.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarinix.forum.R;

import lib.common.util.DensityUtil;

/**
 * A row of tabs over a ViewPager, one per page title; the tab of the page shown is highlighted
 * and a tap on a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Outside listener fed every pager event; read per event, so it may be set before or after
     * setViewPager().
     */
    private ViewPager.OnPageChangeListener delegate;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab row stretch to the scroll view's width when the tabs fit, so their equal
        // weights spread them out; wider rows scroll instead.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Recolours first, so the outside listener already sees the new tab highlighted.
                updateTabs();
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        tabsContainer.removeAllViews();
        // The pager must already have an adapter; titles and the tab count are read once here, so
        // later adapter changes need another setViewPager() call.
        PagerAdapter adapter = pager.getAdapter();
        int padding = DensityUtil.dpToPx(getContext(), 16);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(16);
            tab.setSingleLine();
            // A tap only changes the pager; the highlight follows through onPageSelected.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        // Colours the starting page's tab, since no page-selected event arrives for it.
        updateTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(getResources().getColor(
                    i == pager.getCurrentItem() ? R.color.color_main : R.color.color_666666));
        }
    }
}
