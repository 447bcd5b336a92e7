package com.drarinix.forum;

import android.app.Application;

import app.common.utils.AppUtils;
import de.greenrobot.event.EventBus;

/**
 * The application: hands its context to AppUtils and owns the app-wide event bus.
 */
public class MyApplication extends Application {
    private static final EventBus bus = new EventBus();

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
    }

    public static EventBus getBus() {
        return bus;
    }
}
