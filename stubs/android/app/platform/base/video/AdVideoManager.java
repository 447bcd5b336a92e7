package app.platform.base.video;

import android.content.Context;

import app.video.callback.VideoEventListener;

/**
 * Stand-in for the ad video SDK's manager (not served): there is no video, so every load reports
 * an error to the listener.
 */
public class AdVideoManager {
    private static final AdVideoManager instance = new AdVideoManager();

    public static AdVideoManager getInstance() {
        return instance;
    }

    public void loadVideo(Context context, String userId, String adId, VideoEventListener listener,
                          boolean muted, boolean preload) {
        listener.onError(new Error("no video for ad " + adId));
    }
}
