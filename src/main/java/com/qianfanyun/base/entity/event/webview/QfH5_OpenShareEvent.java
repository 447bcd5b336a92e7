package com.qianfanyun.base.entity.event.webview;

/**
 * A page shares to a platform (1 QQ, 2 Qzone, 3 Moments, 4 WeChat, 5 Weibo, 6 more).
 */
public class QfH5_OpenShareEvent {
    private final String tag;
    /**
     * Codes as in the class comment; other values match no platform.
     */
    private final int platform;

    public QfH5_OpenShareEvent(String tag, int platform) {
        this.tag = tag;
        this.platform = platform;
    }

    public String getTag() {
        return tag;
    }

    public int getPlatform() {
        return platform;
    }
}
