package com.drarinix.forum.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.drarinix.forum.R;
import com.drarinix.forum.activity.MainActivity;
import com.drarinix.forum.wedgit.LoadingView;

/**
 * Base of the app's screens: sets mContext, lets the screen pick its theme, then calls init().
 * setContentView puts mLoadingView over the screen's content.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;
    public LoadingView mLoadingView;
    private Toolbar baseToolbar;
    private TextView universalTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first so that setAppTheme and init can use it.
        mContext = this;
        // The theme is applied before super.onCreate so AppCompat builds the window and views with
        // it.
        setAppTheme();
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    public abstract void init(Bundle savedInstanceState);

    public abstract void setAppTheme();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Added after the layout, so it is the last child of the content frame and draws over it.
        // Only this overload adds one, and each call adds a new one.
        mLoadingView = new LoadingView(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(mLoadingView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Screens call this to allow the swipe-to-go-back gesture; back is handled by the screens
     * themselves and no gesture library is part of this build.
     */
    public void setSlideBack() {
    }

    /** The swipe-back gesture of a screen that goes to the main screen on back; see setSlideBack. */
    public void setSlidrCanBackIsGoMain(boolean goToMain, int rootViewId) {
    }

    /** A toolbar whose back button closes the screen, or opens the main screen when goToMain. */
    public void setBaseBackToolbar(Toolbar toolbar, String title, boolean goToMain) {
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        toolbar.setNavigationContentDescription(R.string.back);
        toolbar.setNavigationOnClickListener(v -> {
            if (goToMain) {
                finishAndGoToMain();
            } else {
                finish();
            }
        });
        // The navigation is set up first; the title then goes to the toolbar or the universal
        // title view.
        setBaseBackToolbar(toolbar, title);
    }

    /** Sets the toolbar's title (shown in the universal title view once there is one). */
    public void setBaseBackToolbar(Toolbar toolbar, String title) {
        baseToolbar = toolbar;
        // Once a universal title view exists, the toolbar itself gets no title.
        if (universalTitle != null) {
            universalTitle.setText(title);
        } else {
            toolbar.setTitle(title);
        }
    }

    /** Shows the screen's title in this view, in the app's title style, instead of the toolbar's. */
    public void setUniversalTitle(TextView titleView) {
        universalTitle = titleView;
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        titleView.getPaint().setFakeBoldText(true);
        if (baseToolbar != null) {
            // The toolbar's title moves to the view and the toolbar's is blanked, so it never
            // shows twice. This works whichever of the two setters runs first.
            titleView.setText(baseToolbar.getTitle());
            baseToolbar.setTitle("");
        }
    }

    /** Shows fragment as the screen's content in the container. */
    public void loadRootFragment(int containerId, Fragment fragment) {
        // replace removes whatever the container held. commit() runs later and throws if the state
        // is already saved.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public void finishAndGoToMain() {
        // Main is started before this screen finishes.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
