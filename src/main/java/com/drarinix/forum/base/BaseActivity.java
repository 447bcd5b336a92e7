package com.drarinix.forum.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: sets mContext, lets the screen pick its theme, then calls init().
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        setAppTheme();
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    public abstract void init(Bundle savedInstanceState);

    public abstract void setAppTheme();

    /**
     * Screens call this to allow the swipe-to-go-back gesture; back is handled by the screens
     * themselves and no gesture library is part of this build.
     */
    public void setSlideBack() {
    }
}
