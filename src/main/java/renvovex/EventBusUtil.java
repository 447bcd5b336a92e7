package renvovex;

import com.drarinix.forum.MyApplication;

/**
 * Posts on the app's event bus.
 */
public class EventBusUtil {

    public static void post(Object event) {
        // This is the same bus as MyApplication.getBus(), so either may be used to post.
        MyApplication.getBus().post(event);
    }
}
