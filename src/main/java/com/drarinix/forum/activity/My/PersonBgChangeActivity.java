/*
 * Lets the user page through twelve bundled backgrounds and submit the one on screen as their
 * cover. init reads a zero-based page index from SELECT_BG_INDEX and binds the views. initView
 * then opens the pager on that page, with a "page/total" title that follows each swipe. Tapping
 * rl_change sends the current page plus one to the user service; a zero ret posts a BgChangeEvent
 * with that number on the app bus and closes the screen. The inner pager adapter reads this
 * activity's bgResIds, so the page count and the images both come from that one array.
 */
package com.drarinix.forum.activity.My;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qianfanyun.base.entity.BaseEntity;
import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.base.BaseActivity;

import app.api.callback.ApiCallback;
import app.api.service.UserService;
import lib.app.base.event.BgChangeEvent;
import lib.image.loader.ImageLoader;
import lib.image.loader.options.ImageOptions;
import app.common.http.HttpManager;

import retrofit2.Call;

public class PersonBgChangeActivity extends BaseActivity {
    /**
     * Zero-based page to open on; the title and the submitted number are this value plus one.
     */
    private int selectedIndex = 0;
    public static final String SELECT_BG_INDEX = "select_bg_index";

    @BindView(R.id.tool_bar)
    public Toolbar toolbar;

    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    @BindView(R.id.rl_change)
    public RelativeLayout rl_change;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    private BgPagerAdapter pagerAdapter;
    /**
     * The order fixes the number sent to the server: page 0 is submitted as 1 and page 11 as 12.
     */
    private int[] bgResIds = {
        R.mipmap.bg_webp_1,
        R.mipmap.bg_webp_2,
        R.mipmap.bg_webp_3,
        R.mipmap.bg_webp_4,
        R.mipmap.bg_webp_5,
        R.mipmap.bg_webp_6,
        R.mipmap.bg_webp_7,
        R.mipmap.bg_webp_8,
        R.mipmap.bg_webp_9,
        R.mipmap.bg_webp_10,
        R.mipmap.bg_webp_11,
        R.mipmap.bg_webp_12
    };

    private void initView() {
        // Shows the opening page one-based; for example, index 2 gives "3/12".
        updateTitle(selectedIndex + 1);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        // Valid only after setSupportActionBar above; called earlier, getSupportActionBar would
        // return null.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        pagerAdapter = new BgPagerAdapter(PersonBgChangeActivity.this);
        viewPager.setAdapter(pagerAdapter);
        // Must come after setAdapter, because ViewPager ignores a position set while it has no
        // adapter.
        viewPager.setCurrentItem(selectedIndex);
        // Keeps up to three pages on each side of the current one alive, so nearby images are not
        // reloaded on every swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(
                            int position, float positionOffset, int positionOffsetPixels) {}

                    @Override
                    public void onPageSelected(int position) {
                        // position is zero-based, so the title gets it plus one.
                        refreshTitle(PersonBgChangeActivity.this, position + 1);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {}
                });

        rl_finish.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        rl_change.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through the static helper, which calls submitSelection on this
                        // activity.
                        saveBackground(PersonBgChangeActivity.this);
                    }
                });
    }

    private void submitSelection() {
        // Read at tap time, so the page the user last swiped to is the one submitted.
        final int position = viewPager.getCurrentItem() + 1;
        // Stays disabled while the request is in flight, so repeated taps cannot send several
        // requests at once.
        rl_change.setEnabled(false);
        HttpManager.getInstance()
                .create(UserService.class)
                .selectCover("" + position)
                .enqueue(
                        new ApiCallback<BaseEntity<String>>() {
                            @Override
                            public void onFail(
                                    Call<BaseEntity<String>> call,
                                    Throwable t,
                                    int code) {
                                // Re-enabled so the user can try again after a failure.
                                PersonBgChangeActivity.this.rl_change.setEnabled(true);
                            }

                            @Override
                            public void onOtherRet(
                                    BaseEntity<String> baseEntity, int ret) {
                                // Also re-enabled when the server answers with a non-success ret.
                                PersonBgChangeActivity.this.rl_change.setEnabled(true);
                            }

                            @Override
                            public void onSuc(BaseEntity<String> baseEntity) {
                                // Only ret 0 counts as a change: bus listeners receive the
                                // one-based number and the screen closes.
                                if (0 == baseEntity.getRet()) {
                                    MyApplication.getBus().post(new BgChangeEvent(position));
                                    finish();
                                }
                            }

                            @Override
                            public void onAfter() {}
                        });
    }

    private void updateTitle(int index) {
        // The total comes from the array, so adding an entry to bgResIds updates both the title
        // and the pager count.
        tv_title.setText(index + "/" + bgResIds.length);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_bg_change);
        setSlideBack();
        // Must run after setContentView and before initView, which uses the bound fields.
        ButterKnife.bind(this);
        // Opens on the first page when the extra is absent.
        selectedIndex = getIntent().getIntExtra(SELECT_BG_INDEX, 0);
        initView();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void setAppTheme() {}

    /**
     * A non-static inner class, so it can read the enclosing activity's bgResIds.
     */
    public class BgPagerAdapter extends PagerAdapter {
        public Context context;
        public LayoutInflater inflater;

        public BgPagerAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return bgResIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough here.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.item_select_bg_detail, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.img_bg);
            // While loading, or if loading fails, the first background is shown instead.
            ImageLoader.INSTANCE.load(
                    imageView,
                    bgResIds[position],
                    ImageOptions.newBuilder()
                            .placeholder(R.mipmap.bg_webp_1)
                            .error(R.mipmap.bg_webp_1)
                            .build());
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view that instantiateItem returned, and it is removed once it falls
            // outside the offscreen limit.
            container.removeView((View) object);
        }
    }

    /**
     * 刷新标题
     */
    public static void refreshTitle(PersonBgChangeActivity activity, int index) {
        // Lets the page-change listener update the title through a static call.
        activity.updateTitle(index);
    }

    public static void saveBackground(PersonBgChangeActivity personBgChangeActivity) {
        personBgChangeActivity.submitSelection();
    }

    public static int[] getBgResIds(PersonBgChangeActivity personBgChangeActivity) {
        // Returns the activity's own array, so any writes made through it change what the pager
        // shows.
        return personBgChangeActivity.bgResIds;
    }
}
