package com.drarinix.forum;

import android.app.Application;

import app.common.utils.AppUtils;
import lib.base.core.AppConfig;
import de.greenrobot.event.EventBus;

/**
 * The application: hands its context to AppUtils, notes the screen width and owns the app-wide
 * event bus.
 */
public class MyApplication extends Application {
    private static EventBus bus;

    @Override
    public void onCreate() {
        super.onCreate();
        // A private bus, not the library default: posters and subscribers must both go through
        // getBus().
        bus = new EventBus();
        // Early in start-up, so later code here and every activity can read the context.
        AppUtils.init(this);
        AppConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public static EventBus getBus() {
        return bus;
    }
}
