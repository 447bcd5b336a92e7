/*
 * Shows one special topic page, taking the topic id either from the "sid" query parameter of a
 * VIEW deep link or from an int extra, and hosting a HomeSpecialTopicFragment for it. The activity
 * registers on the app bus in init and unregisters in onDestroy, so onEvent only receives
 * SpecialTopicEvent data while it is alive. That event sets the toolbar title and reveals a share
 * button. goToMain, fixed in init, decides whether leaving the page goes through finishAndGoToMain
 * or a plain finish.
 */
package com.drarinix.forum.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.qianfanyun.base.entity.forum.ForumPlateShareEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.base.BaseActivity;
import com.drarinix.forum.base.BaseLazyFragment;
import com.drarinix.forum.fragment.home.HomeSpecialTopicFragment;

import common.base.lib.widget.dialog.ShareDialog;
import lib.utils.common.event.SpecialTopicEvent;

public class HomeSpecialTopicActivity extends BaseActivity {

    private static final String TAG = "HomeSpecialTopicActivit";
    private TextView titleView;
    private RelativeLayout shareLayout;
    private Toolbar toolbar;
    private boolean goToMain = false;
    private ShareDialog shareDialog;

    private int specialTopicId;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_special_topic);
        MyApplication.getBus().register(this);
        if (getIntent() != null) {
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {//判断当前的intent是不是通过scheme启动的
                // For deep links the isGoToMain extra is overridden: goToMain is true only when
                // this activity is the task root, so back uses finishAndGoToMain instead of plain
                // finish.
                if (isTaskRoot()) goToMain = true;
                else goToMain = false;
                Uri uri = getIntent().getData();
                if (uri != null) {
                    try {
                        // A missing sid gives a null parameter and a non-numeric one fails to
                        // parse; both throw, are caught here, and leave specialTopicId at 0.
                        specialTopicId = Integer.parseInt(uri.getQueryParameter("sid"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Falls back to 0 when the extra is absent.
                specialTopicId = getIntent().getIntExtra("sid", 0);
            }
        }
        initView();

    }

    private void initView() {

        setSlidrCanBackIsGoMain(goToMain, R.id.home_special_topicLayout);
        toolbar = findViewById(R.id.toolbar);
        shareLayout = findViewById(R.id.rl_share);
        titleView = findViewById(R.id.tv_toolbar_title);
        setBaseBackToolbar(toolbar, "专题", goToMain);
        setUniversalTitle(titleView);
        // INVISIBLE keeps the share button's space in the toolbar; onEvent reveals it once share
        // data arrives.
        shareLayout.setVisibility(View.INVISIBLE);
        BaseLazyFragment fragment = HomeSpecialTopicFragment.newInstance(0, 0, specialTopicId, false, null);
        fragment.setLazyLoad(false);
        this.loadRootFragment(R.id.fl_content, fragment);

    }


    @Override
    public void setAppTheme() {

    }

    @Override
    public void onBackPressed() {
        if (goToMain) finishAndGoToMain();
        else
            finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Runs for each posted event; the toolbar title changes only when the event's name is
     * non-empty, otherwise the default title stays.
     */
    public void onEvent(SpecialTopicEvent event) {
        ModuleDataEntity.DataEntity.ExtEntity.InfoBean info = event.getData().getInfo();
        ForumPlateShareEntity shareEntity = event.getData().getShare();
        if (!TextUtils.isEmpty(info.getName())) {
            setBaseBackToolbar(toolbar, info.getName());
        }

        if (shareEntity != null) {
            shareLayout.setVisibility(View.VISIBLE);
            // Each event carrying share data replaces the previous click listener, so the latest
            // share data wins.
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareDialog == null) {
                        // The dialog is built on the first click and reused for later clicks.
                        shareDialog = new ShareDialog.Builder(mContext, 5).build();
                    }
                    // The id becomes a string by concatenation, for example 42 gives "42".
                    ShareEntity topicShare = new ShareEntity(specialTopicId + "", shareEntity.getTitle(), shareEntity.getUrl(), shareEntity.getDesc(), shareEntity.getImg(), 5, 0, 0,
                            1, shareEntity.getDirect());
                    LocalShareEntity localShareEntity = new LocalShareEntity(shareEntity.getUrl(), null);
                    shareDialog.showShare(topicShare, localShareEntity, null);
                }
            });
        }
    }
}
