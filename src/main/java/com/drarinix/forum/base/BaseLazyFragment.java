package com.drarinix.forum.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment that sets itself going when the user first sees it (its first onResume; in a pager
 * only the current page is resumed), or as soon as its view exists when lazy loading is off.
 */
public abstract class BaseLazyFragment extends Fragment {
    /**
     * Lazy by default: nothing starts until the first onResume.
     */
    private boolean lazyLoad = true;
    private boolean firstVisibleDone;

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With lazy loading off, the callbacks fire as soon as the view exists, even if the page
        // is not shown.
        if (!lazyLoad) {
            firstVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is called on every resume, but the flag lets the callbacks run only once per
        // fragment instance, even if its view is recreated.
        firstVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is called on every pause, not only the first.
        onUserInvisible();
    }

    private void firstVisible() {
        if (!firstVisibleDone) {
            // The flag is set before the callbacks, so a call made from within them does not run
            // them again.
            firstVisibleDone = true;
            if (lazyLoad) {
                onLazyLoad();
            } else {
                onPreLoad();
            }
            onFirstUserVisible();
            afterFirstUserVisible();
        }
    }

    /** Called once, when the fragment is first shown. */
    public void onFirstUserVisible() {
    }

    /** Called right after onFirstUserVisible(). */
    protected void afterFirstUserVisible() {
    }

    /** Called just before onFirstUserVisible() when the fragment waited to be shown. */
    public void onLazyLoad() {
    }

    /** Called just before onFirstUserVisible() when the fragment sets going with its view. */
    public void onPreLoad() {
    }

    /** Called each time the fragment leaves the screen. */
    public void onUserInvisible() {
    }
}
