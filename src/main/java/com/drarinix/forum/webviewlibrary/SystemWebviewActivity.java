package com.drarinix.forum.webviewlibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drarinix.forum.R;
import com.drarinix.forum.base.BaseActivity;

/**
 * A web page (extra "url") on a screen of its own, with a top bar and a back button; back goes
 * back in the page's history first.
 */
public class SystemWebviewActivity extends BaseActivity {
    private SystemWebViewFragment fragment;

    public static void jump(Context context, String url) {
        Intent intent = new Intent(context, SystemWebviewActivity.class).putExtra("url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_webview);
        fragment = SystemWebViewFragment.newInstance(getIntent().getStringExtra("url"), "");
        loadRootFragment(R.id.fl_web_container, fragment);
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void onBackPressed() {
        if (!fragment.handleBack()) {
            super.onBackPressed();
        }
    }
}
