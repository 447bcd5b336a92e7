package com.drarinix.forum.activity.advertisement;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.drarinix.forum.MyApplication;
import com.qianfanyun.base.entity.event.reward.InspireVideoStateEvent;

import common.app.lib.event.pay.RewardVideoEvent;
import renvovex.RenvoVexUtils;

/**
 * Plays the reward video of sign_type for the page tagged wap_tag, and tells the page how it ended
 * (state 1: watched and closed, 2: failed) with the order's nonce; then closes.
 */
public class RewardVideoActivity extends AppCompatActivity {
    private String wapTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wapTag = getIntent().getStringExtra("wap_tag");
        // Registered before the load starts, so a state event posted right away is not missed.
        MyApplication.getBus().register(this);
        RenvoVexUtils.INSTANCE.loadRewardVideo(this, getIntent().getIntExtra("sign_type", 0), wapTag);
    }

    public void onEventMainThread(InspireVideoStateEvent event) {
        // Events for every page's video share the bus. Only the one whose eventKey equals wapTag
        // is relayed, so with no wap_tag none is.
        if (wapTag != null && wapTag.equals(event.eventKey)) {
            MyApplication.getBus().post(new RewardVideoEvent(wapTag, event.state, event.nonce));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered here so the bus keeps no reference to a destroyed screen.
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }
}
