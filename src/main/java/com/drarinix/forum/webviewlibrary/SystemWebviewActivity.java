package com.drarinix.forum.webviewlibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.base.BaseActivity;
import com.qianfanyun.base.entity.event.webview.QfH5_jumpNewWebviewEvent;

/**
 * A web page (extra "url") on a screen of its own, with a top bar and a back button; back goes
 * back in the page's history first. A page that opened it (extras from_tag, function_name) hears
 * it close.
 */
public class SystemWebviewActivity extends BaseActivity {
    private SystemWebViewFragment fragment;

    public static void jump(Context context, String url) {
        Intent intent = new Intent(context, SystemWebviewActivity.class).putExtra("url", url);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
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
    protected void onDestroy() {
        super.onDestroy();
        // Only a page that passed from_tag hears the close; function_name is null if it was not
        // passed.
        if (getIntent().hasExtra("from_tag")) {
            MyApplication.getBus().post(new QfH5_jumpNewWebviewEvent(getIntent().getStringExtra("from_tag"),
                    getIntent().getStringExtra("function_name")));
        }
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when the fragment does not take the back press.
        if (!fragment.handleBack()) {
            super.onBackPressed();
        }
    }
}
